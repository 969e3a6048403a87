/*
 * Keeps references to two ImageViews under a ConstraintLayout root, and getRoot returns that root
 * for the ViewBinding interface.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding
{

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final ImageView leftImage;

	@NonNull
	public final ImageView rightImage;

	/**
	 * Stores the three views as passed, with no lookup or null check of its own.
	 */
	public ConstraintImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView leftImage, @NonNull ImageView rightImage)
	{
		this.rootLayout = rootLayout;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

}
