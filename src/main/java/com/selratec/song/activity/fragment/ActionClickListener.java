/*
 * Routes debounced clicks to one of two fragments: each constructor sets one field and leaves the
 * other null, and doClick calls CollFragment.cliclView when target is set, otherwise the search
 * fragment's cliclView.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced play-all clicks to CollFragment.cliclView.
 * Forwards clicks to the "cliclView" method of YtSearchResultFragment.
 */
public final class ActionClickListener extends DebouncingOnClickListener {
  public final CollFragment target;
  public final YtSearchResultFragment fragment;

  public ActionClickListener(CollFragment target) {
    this.target=target;
    this.fragment = null;
  }

  public ActionClickListener(YtSearchResultFragment fragment) {
    super();
    this.target = null;
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View p0) {
    if (target != null) {
      target.cliclView(p0);
      return;
    }
    fragment.cliclView(p0);
  }
}
