/*
 * Sends debounced clicks to FindFragment.clickView; FindFragment_ViewBinding attaches it to the
 * album tile, which opens SonglistActivity with INTENT_KEY 1.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SonglistOneClickListener extends DebouncingOnClickListener {
  public final FindFragment target;

  public SonglistOneClickListener(FindFragment target) {
    this.target=target;
  }

  @Override
  public final void doClick(View p0) {
    target.clickView(p0);
  }
}
