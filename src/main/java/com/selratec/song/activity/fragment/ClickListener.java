/*
 * Passes each click that the debouncing base class lets through on to the fragment's cliclView,
 * along with the clicked view. The fragment is fixed when the listener is built.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to the "cliclView" method of XiaZaiFragment.
 */
public final class ClickListener extends DebouncingOnClickListener {
  public final XiaZaiFragment fragment;

  public ClickListener(XiaZaiFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.cliclView(view);
  }
}
