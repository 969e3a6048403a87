package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced relay for the text that switches between login and forgot-password flows.
 */
public final class LoginExistAccountClickListener extends DebouncingOnClickListener {
    public final LoginActivity activity;

    /**
     * Constructor with activity parameter.
     *
     * @param activity the activity parameter.
     */
    public LoginExistAccountClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Called after the view is clicked, perform the click action.
     *
     * @param view the view is clicked.
     */
    @Override
    public final void doClick(View view) {
        // The clicked view is passed through so clickView can branch on its id.
        this.activity.clickView(view);
    }
}
