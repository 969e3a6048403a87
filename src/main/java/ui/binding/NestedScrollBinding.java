/*
 * Keeps references to a NestedScrollView root, a NativeView and nine plain Views, and getRoot
 * returns the scroll view for the ViewBinding interface.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.selratec.song.emptysdk.NativeView;

import androidx.viewbinding.ViewBinding;

public final class NestedScrollBinding implements ViewBinding
{

	@NonNull
	public final NestedScrollView scrollView;

	@NonNull
	public final NativeView nativeAdView;

	/**
	 * cardOne through cardNine are typed only as View, so callers that need a subclass must cast
	 * them.
	 */
	@NonNull
	public final View cardOne;

	@NonNull
	public final View cardTwo;

	@NonNull
	public final View cardThree;

	@NonNull
	public final View cardFour;

	@NonNull
	public final View cardFive;

	@NonNull
	public final View cardSix;

	@NonNull
	public final View cardSeven;

	@NonNull
	public final View cardEight;

	@NonNull
	public final View cardNine;

	/**
	 * All eleven views are stored as passed. The nine card arguments share the type View, so the
	 * compiler cannot catch two of them given in the wrong order.
	 */
	public NestedScrollBinding(@NonNull NestedScrollView scrollView, @NonNull NativeView nativeAdView, @NonNull View cardOne, @NonNull View cardTwo, @NonNull View cardThree, @NonNull View cardFour, @NonNull View cardFive, @NonNull View cardSix, @NonNull View cardSeven, @NonNull View cardEight, @NonNull View cardNine)
	{
		this.scrollView = scrollView;
		this.nativeAdView = nativeAdView;
		this.cardOne = cardOne;
		this.cardTwo = cardTwo;
		this.cardThree = cardThree;
		this.cardFour = cardFour;
		this.cardFive = cardFive;
		this.cardSix = cardSix;
		this.cardSeven = cardSeven;
		this.cardEight = cardEight;
		this.cardNine = cardNine;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return scrollView;
	}

}
