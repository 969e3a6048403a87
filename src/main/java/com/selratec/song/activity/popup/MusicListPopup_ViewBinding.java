/*
 * Fills MusicListPopup's single RecyclerView field from the source view and clears it in unbind,
 * which throws if run twice because the target is nulled on the first call.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MusicListPopup_ViewBinding implements Unbinder {
  public MusicListPopup target;

  public MusicListPopup_ViewBinding(MusicListPopup target, View source) {
    this.target = target;

    // Binding fails with IllegalStateException if the id is missing or the view is not a
    // RecyclerView.
    target.mRvList = Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRvList'"), 2131362778, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
