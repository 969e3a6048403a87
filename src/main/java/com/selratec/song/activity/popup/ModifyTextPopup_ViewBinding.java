/*
 * Binds a ModifyTextPopup to its layout. It stores the text field and title in the popup, and it
 * makes both the submit and cancel views forward taps to clickView, which checks the id to decide
 * whether to submit. unbind reverses all four bindings.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

public class ModifyTextPopup_ViewBinding implements Unbinder {
  public ModifyTextPopup target;

  public View submitView;

  public View cancelView;

  public ModifyTextPopup_ViewBinding(ModifyTextPopup target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted name
    // appears in the message.
    target.mEtName = Utils.castView(Utils.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle'"), R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickView'");
    submitView = view;
    // Debouncing means a quick double tap on submit delivers the text only once.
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
    ModifyTextPopup target = this.target;
    // Once target has been cleared, any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTitle = null;

    // Detaching the listeners keeps later taps from reaching the popup after unbind.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
