/*
 * Forwards a debounced click on the header view to the activity's clickView, which tells the two
 * bound views apart by id and opens the new-list popup.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadClickListener extends DebouncingOnClickListener {
    /**
     * Receives every click; held final so each listener serves one activity.
     */
    public final SonglistManagerActivity activity;

    public HeadClickListener(SonglistManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
