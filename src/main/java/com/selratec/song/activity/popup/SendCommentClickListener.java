/*
 * Debounced Butterknife listener on the comment popup's send view; it passes each accepted click
 * to clickView, which sends the comment and hides the keyboard.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SendCommentClickListener extends DebouncingOnClickListener {
  public final SendCommentPopup popup;

  public SendCommentClickListener(SendCommentPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void doClick(View view) {
    popup.clickView(view);
  }
}
