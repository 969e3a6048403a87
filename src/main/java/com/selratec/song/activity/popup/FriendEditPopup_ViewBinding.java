/*
 * Binds a FriendEditPopup to its layout. One view serves as both the mDeleteReport field and a
 * click target; the cancel view only takes clicks. Both forward to clickView, which tells them
 * apart by id. unbind clears the field and both listeners.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

public class FriendEditPopup_ViewBinding implements Unbinder {
  public FriendEditPopup target;

  public View deleteReportView;

  public View cancelView;

  public FriendEditPopup_ViewBinding(FriendEditPopup target, View source) {
    this.target = target;

    View view;
    // A single lookup supplies both the field and the click target, so the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_delete_report, "field 'mDeleteReport' and method 'clickView'");
    target.mDeleteReport = Utils.castView(view, R.id.tv_delete_report, "field 'mDeleteReport'", TextView.class);
    deleteReportView = view;
    // Debounced, so a fast double tap gives only one confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickView'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    FriendEditPopup target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteReport = null;

    // Clearing the listeners stops these views from calling back into the released popup.
    deleteReportView.setOnClickListener(null);
    deleteReportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
