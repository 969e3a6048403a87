/*
 * Passes each click that the debouncing base class lets through to CollFragment.cliclView, where
 * the view id selects the action.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditClickListener extends DebouncingOnClickListener {
  public final CollFragment target;

  public EditClickListener(CollFragment target) {
    this.target=target;
  }

  @Override
  public final void doClick(View p0) {
    target.cliclView(p0);
  }
}
