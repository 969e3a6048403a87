/*
 * Forwards each click it lets through to ShareActivity.clickView, which starts the music picker.
 * ShareActivity_ViewBinding attaches it to add_group, and the debouncing base drops rapid repeats.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @see ShareActivity#clickView
 */
public final class ShareAddGroupClickListener extends DebouncingOnClickListener {
    public final ShareActivity activity;

    public ShareAddGroupClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
