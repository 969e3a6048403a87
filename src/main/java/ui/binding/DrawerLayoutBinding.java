/*
 * Keeps references to a DrawerLayout root, a ConstraintLayout inside it and five plain Views. The
 * five are typed only as View, so callers that need a widget subclass must cast them. getRoot
 * returns the DrawerLayout itself, not the content layout.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBinding;

public final class DrawerLayoutBinding implements ViewBinding
{

	@NonNull
	public final DrawerLayout drawerLayout;

	@NonNull
	public final ConstraintLayout contentLayout;

	@NonNull
	public final View viewContainer;

	@NonNull
	public final View headerPanel;

	@NonNull
	public final View footerPanel;

	@NonNull
	public final View overlayPanel;

	@NonNull
	public final View shadowPanel;

	/**
	 * Each argument is stored as passed, and nothing here checks that the views belong to
	 * drawerLayout.
	 */
	public DrawerLayoutBinding(@NonNull DrawerLayout drawerLayout, @NonNull ConstraintLayout contentLayout, @NonNull View viewContainer, @NonNull View headerPanel, @NonNull View footerPanel, @NonNull View overlayPanel, @NonNull View shadowPanel)
	{
		this.drawerLayout = drawerLayout;
		this.contentLayout = contentLayout;
		this.viewContainer = viewContainer;
		this.headerPanel = headerPanel;
		this.footerPanel = footerPanel;
		this.overlayPanel = overlayPanel;
		this.shadowPanel = shadowPanel;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return drawerLayout;
	}

}
