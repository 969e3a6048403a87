/*
 * Fills YoutubeFragment's RecyclerView and SmartRefreshLayout fields from the given view and
 * throws if either id is missing or has the wrong type. unbind nulls both fields again. Only one
 * unbind is allowed, because it clears target and a repeat call throws IllegalStateException.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class YoutubeFragment_ViewBinding implements Unbinder {
  public YoutubeFragment target;

  public YoutubeFragment_ViewBinding(YoutubeFragment target, View source) {
    this.target = target;

    target.mRecView = Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRecView'"), 2131362778, "field 'mRecView'", RecyclerView.class);
    target.mSmartRefresh = Utils.castView(Utils.findRequiredView(source, 2131362825, "field 'mSmartRefresh'"), 2131362825, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    YoutubeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecView = null;
    target.mSmartRefresh = null;
  }
}
