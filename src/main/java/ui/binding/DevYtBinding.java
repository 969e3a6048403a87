/*
 * Keeps references to a DevYtView and a SmartRefreshLayout under a ConstraintLayout root, and
 * getRoot returns that root for the ViewBinding interface.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.library.musicplay.DevYtView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class DevYtBinding implements ViewBinding
{

	@NonNull
	public final ConstraintLayout rootLayout;

	@NonNull
	public final DevYtView devYtView;

	@NonNull
	public final SmartRefreshLayout refreshLayout;

	/**
	 * Views are stored exactly as passed, and nothing here checks that they belong to rootLayout.
	 */
	public DevYtBinding(@NonNull ConstraintLayout rootLayout, @NonNull DevYtView devYtView, @NonNull SmartRefreshLayout refreshLayout)
	{
		this.rootLayout = rootLayout;
		this.devYtView = devYtView;
		this.refreshLayout = refreshLayout;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootLayout;
	}

}
