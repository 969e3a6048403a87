package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for the OK button, whose action depends on the current mode.
 */
public final class OkClickListener extends DebouncingOnClickListener {
    public final LoginActivity activity;

    /**
     * Constructor with activity parameter.
     *
     * @param activity the activity parameter.
     */
    public OkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Called after the view is clicked, perform the click action.
     *
     * @param view the view is clicked.
     */
    @Override
    public final void doClick(View view) {
        // Repeated taps are filtered before they reach clickView.
        this.activity.clickView(view);
    }
}
