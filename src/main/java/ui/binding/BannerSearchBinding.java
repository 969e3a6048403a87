/*
 * Holds direct references to the views of one layout: a BannerView, an inner ConstraintLayout, an
 * EditText, an ImageView, a RecyclerView, and a SlidingTabLayout next to a ViewPager. It only
 * stores views, and getRoot gives the outer ConstraintLayout to callers of the ViewBinding
 * interface.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selratec.song.emptysdk.BannerView;
import com.flyco.tablayout.SlidingTabLayout;

import androidx.viewbinding.ViewBinding;

public final class BannerSearchBinding implements ViewBinding
{

	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final BannerView bannerView;

	@NonNull
	public final ConstraintLayout searchLayout;

	@NonNull
	public final EditText etVideo;

	@NonNull
	public final ImageView ivClearInput;

	@NonNull
	public final RecyclerView recyclerList;

	@NonNull
	public final SlidingTabLayout tabLayout;

	@NonNull
	public final View divider;

	@NonNull
	public final ViewPager viewPager;

	/**
	 * Each view is stored exactly as passed. The NonNull annotations are not enforced at run time,
	 * so callers must supply every view themselves.
	 */
	public BannerSearchBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView bannerView, @NonNull ConstraintLayout searchLayout, @NonNull EditText etVideo, @NonNull ImageView ivClearInput, @NonNull RecyclerView recyclerList, @NonNull SlidingTabLayout tabLayout, @NonNull View divider, @NonNull ViewPager viewPager)
	{
		this.rootView = rootView;
		this.bannerView = bannerView;
		this.searchLayout = searchLayout;
		this.etVideo = etVideo;
		this.ivClearInput = ivClearInput;
		this.recyclerList = recyclerList;
		this.tabLayout = tabLayout;
		this.divider = divider;
		this.viewPager = viewPager;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
