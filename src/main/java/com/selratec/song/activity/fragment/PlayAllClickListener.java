/*
 * Hands each click that the debouncing base class accepts to the fragment's cliclView.
 * YtSearchResultFragment_ViewBinding attaches this listener to the play-all view and removes it
 * again in unbind.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to the "cliclView" method of YtSearchResultFragment.
 */
public final class PlayAllClickListener extends DebouncingOnClickListener {
  public final YtSearchResultFragment fragment;

  public PlayAllClickListener(YtSearchResultFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.cliclView(view);
  }
}
