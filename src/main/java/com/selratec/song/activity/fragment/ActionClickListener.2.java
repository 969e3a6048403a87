package com.selratec.song.activity.fragment;

import android.view.View;

import bindutils.DebouncedClickListener;

/**
 * Forwards clicks to the "cliclView" method of YtSearchResultFragment.
 */
public final class ActionClickListener extends DebouncedClickListener {
  public final YtSearchResultFragment fragment;

  public ActionClickListener(YtSearchResultFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    // Bound to the view with id 2131362306; cliclView receives that view and branches on its id.
    fragment.cliclView(view);
  }
}
