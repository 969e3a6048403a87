package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced play-all clicks to CollFragment.cliclView.
 */
public final class ActionClickListener extends DebouncingOnClickListener {
  public final CollFragment target;

  public ActionClickListener(CollFragment target) {
    this.target=target;
  }

  @Override
  public final void doClick(View p0) {
    target.cliclView(p0);
  }
}
