package com.selratec.song.activity.activity;

import android.view.View;

import bindutils.DebouncedClickListener;

/**
 * Forwards a click on the download view to PlayActivity.clickView, and does nothing else itself.
 */
public final class PlayActivity_ViewBinding$DownloadClickListener extends DebouncedClickListener {
    public final PlayActivity activity;

    public PlayActivity_ViewBinding$DownloadClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View View) {
        this.activity.clickView(View);
    }
}
