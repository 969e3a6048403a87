/*
 * Connects an ATimingPopup to its inflated layout: it stores the minutes field in the popup and
 * routes submit taps to clickView. unbind undoes both.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

public class ATimingPopup_ViewBinding implements Unbinder {
  public ATimingPopup target;

  public View submitView;

  public ATimingPopup_ViewBinding(ATimingPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted name appears in the
    // error.
    target.mEtName = Utils.castView(Utils.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickView'");
    submitView = view;
    // Debounced, so a quick double tap runs clickView only once.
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
    ATimingPopup target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
