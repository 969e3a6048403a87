/*
 * Debounced Butterknife listener for the reward popup's confirm view; each accepted click goes to
 * clickView, which calls the confirm callback and then dismisses.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RewardConfirmClickListener extends DebouncingOnClickListener {
  public final RewardPopup popup;

  public RewardConfirmClickListener(RewardPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    popup.clickView(view);
  }
}
