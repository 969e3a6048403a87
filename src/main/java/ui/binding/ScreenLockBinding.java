package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.library.musicplay.play.ScreenLockView;

import viewbinding.ViewBinding;

/**
 * Binding whose root is the screen lock view itself.
 */
public final class ScreenLockBinding implements ViewBinding
{

	@NonNull
	public final ScreenLockView screenLockView;

	public ScreenLockBinding(@NonNull ScreenLockView screenLockView)
	{
		this.screenLockView = screenLockView;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return screenLockView;
	}

}
