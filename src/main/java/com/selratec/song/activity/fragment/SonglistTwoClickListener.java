/*
 * Sends debounced clicks to FindFragment.clickView; FindFragment_ViewBinding attaches it to the MV
 * tile, which opens SonglistActivity with INTENT_KEY 2.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SonglistTwoClickListener extends DebouncingOnClickListener {
  public final FindFragment target;

  public SonglistTwoClickListener(FindFragment target) {
    this.target=target;
  }

  @Override
  public final void doClick(View p0) {
    target.clickView(p0);
  }
}
