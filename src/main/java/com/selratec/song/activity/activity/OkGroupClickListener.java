/*
 * Forwards a debounced click on the OK group to the activity's clickView, which gathers the
 * checked song lists and runs the delete task.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OkGroupClickListener extends DebouncingOnClickListener {
    public final SonglistManagerActivity activity;

    public OkGroupClickListener(SonglistManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
