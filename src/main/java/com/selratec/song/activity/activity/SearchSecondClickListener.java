package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @see SearchActivity#clickView
 */
public final class SearchSecondClickListener extends DebouncingOnClickListener {
    public final SearchActivity activity;

    public SearchSecondClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the clicked view to SearchActivity.clickView. The binding sets this listener only on
     * iv_search.
     */
    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
