/*
 * Debounced Butterknife listener for the second sex option; clickView matches its id, records code
 * 1 when a callback is set, and dismisses.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SexWomenClickListener extends DebouncingOnClickListener {
  public final SexPopup popup;

  public SexWomenClickListener(SexPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    popup.clickView(view);
  }
}
