/*
 * Watcher that the comment popup's initEvents attaches to its input box; it holds the popup to
 * check its listener on each text change and leaves the before and after hooks empty.
 */
package com.selratec.song.activity.popup;

import android.text.Editable;
import android.text.TextWatcher;

public final class SendCommentTextWatcher implements TextWatcher {
  public final SendCommentPopup popup;

  public SendCommentTextWatcher(SendCommentPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (popup.listener != null) {
      s.toString();
    }
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }
}
