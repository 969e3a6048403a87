/*
 * Debounced click handler that MainActivity_ViewBinding gives to five views, each with its own
 * instance; every accepted click calls MainActivity.clickView with the clicked view.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FirstClickListener extends DebouncingOnClickListener {
  public final MainActivity activity;

  public FirstClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.clickView(view);
  }
}
