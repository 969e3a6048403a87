/*
 * Passes each click that the debouncing base class lets through to FindFragment.clickView, which
 * acts on the view's id.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DetailsClickListener extends DebouncingOnClickListener {
  public final FindFragment target;

  public DetailsClickListener(FindFragment target) {
    this.target=target;
  }

  @Override
  public final void doClick(View p0) {
    target.clickView(p0);
  }
}
