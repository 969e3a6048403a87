/*
 * Click listener that ShareSonglistActivity_ViewBinding attaches to mWeekGroup. ButterKnife's
 * debouncing base drops clicks that come too quickly, then doClick forwards to clickView.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareSonglistActivity_ViewBinding$WeekClickListener extends DebouncingOnClickListener {
  public final ShareSonglistActivity activity;

  public ShareSonglistActivity_ViewBinding$WeekClickListener(ShareSonglistActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickView(view);
  }
}
