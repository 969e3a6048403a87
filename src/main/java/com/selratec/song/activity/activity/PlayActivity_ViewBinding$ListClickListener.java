/*
 * Relays clicks on the view bound as viewList to PlayActivity.clickView with that View;
 * DebouncingOnClickListener drops repeat clicks until its posted re-enable runs.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayActivity_ViewBinding$ListClickListener extends DebouncingOnClickListener {
    public final PlayActivity activity;

    public PlayActivity_ViewBinding$ListClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View View) {
        this.activity.clickView(View);
    }
}
