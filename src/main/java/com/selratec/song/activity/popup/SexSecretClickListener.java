/*
 * Debounced Butterknife listener for the third sex option; clickView matches its id, records code
 * 2 when a callback is set, and dismisses.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SexSecretClickListener extends DebouncingOnClickListener {
  public final SexPopup popup;

  public SexSecretClickListener(SexPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    popup.clickView(view);
  }
}
