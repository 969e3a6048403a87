/*
 * Forwards each click it lets through to SearchActivity.clickView. SearchActivity_ViewBinding
 * attaches it to rootView, and the debouncing base drops rapid repeats.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @see SearchActivity#clickView
 */
public final class SearchRootClickListener extends DebouncingOnClickListener {
    public final SearchActivity activity;

    public SearchRootClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
