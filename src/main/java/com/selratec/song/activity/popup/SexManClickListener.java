/*
 * Debounced Butterknife listener for the first sex option; clickView matches its id, records code
 * 0 when a callback is set, and dismisses.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SexManClickListener extends DebouncingOnClickListener {
  public final SexPopup popup;

  public SexManClickListener(SexPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    popup.clickView(view);
  }
}
