/*
 * Opens the target of the application's first entity on every click. It keeps no state, so one
 * shared instance is used.
 */
package app.listeners;

import android.view.View;

import com.library.musicplay.BaseApp;

import app.util.AppUtils;

public final class MainClickListener implements View.OnClickListener {

	public static final MainClickListener instance = new MainClickListener();

	@Override
	public void onClick(View v) {
		AppUtils.open(BaseApp.getInstance(), BaseApp.getInstance().getFirstEntity().getTarget());
	}
}
