/*
 * Debounced click handler that MainActivity_ViewBinding attaches to the ll_about view; each
 * accepted click calls MainActivity.clickView with that view.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FifteenthClickListener extends DebouncingOnClickListener {
  public final MainActivity activity;

  public FifteenthClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickView(view);
  }
}
