/*
 * Wraps a single ScreenLockView, which is both the only stored view and the root that getRoot
 * returns.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.library.musicplay.play.ScreenLockView;

import androidx.viewbinding.ViewBinding;

public final class ScreenLockBinding implements ViewBinding
{

	@NonNull
	public final ScreenLockView rootView;

	public ScreenLockBinding(@NonNull ScreenLockView rootView)
	{
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}

}
