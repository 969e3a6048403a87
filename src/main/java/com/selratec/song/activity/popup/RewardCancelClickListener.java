/*
 * Butterknife debounced click listener for the reward popup's cancel view; it hands each accepted
 * click to the popup's clickView, which dismisses.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RewardCancelClickListener extends DebouncingOnClickListener {
  public final RewardPopup popup;

  public RewardCancelClickListener(RewardPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    popup.clickView(view);
  }
}
