/*
 * Fills NewSonglistPopup's name field and sends clicks on its save and cancel views to clickView,
 * which tells them apart by id. unbind nulls the target first, so a second call throws
 * IllegalStateException. It then clears the field and detaches both listeners, which also releases
 * the listeners' captured reference to the popup.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSonglistPopup_ViewBinding implements Unbinder {
  public NewSonglistPopup target;

  public View saveView;

  public View cancelView;

  public NewSonglistPopup_ViewBinding(NewSonglistPopup target, View source) {
    this.target = target;

    target.mEtName = Utils.castView(Utils.findRequiredView(source, 2131362147, "field 'mEtName'"), 2131362147, "field 'mEtName'", EditText.class);
    View view;
    // Save and cancel have no fields on the target, so the binding keeps these views itself for
    // unbind.
    view = Utils.findRequiredView(source, 2131362994, "method 'clickView'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362942, "method 'clickView'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSonglistPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;

    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
