/*
 * Forwards each click it lets through to ShareActivity.clickView, which clears the attached item.
 * ShareActivity_ViewBinding attaches it to iv_delete, and the debouncing base drops rapid repeats.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @see ShareActivity#clickView
 */
public final class ShareDeleteClickListener extends DebouncingOnClickListener {
    public final ShareActivity activity;

    public ShareDeleteClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
