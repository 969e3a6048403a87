package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * @see SearchActivity#clickView
 */
public final class SearchThirdClickListener extends DebouncingOnClickListener {
    public final SearchActivity activity;

    public SearchThirdClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes the clicked view to SearchActivity.clickView. The binding sets this listener only on
     * tv_del_his.
     */
    @Override
    public final void doClick(View view) {
        activity.clickView(view);
    }
}
