/*
 * Connects YtSearchResultFragment to its inflated view. The constructor fills mPlayAllView,
 * mSmartView and mRvList, where findRequiredView throws for a missing id and castView checks the
 * declared type, and it attaches click listeners to two views. The play-all view is both a field
 * and the target of PlayAllClickListener. unbind clears the fields, removes both listeners and
 * nulls target, so a second call throws IllegalStateException.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class YtSearchResultFragment_ViewBinding implements Unbinder {
  public YtSearchResultFragment target;

  /**
   * Held only so unbind can remove the play-all listener.
   */
  public View playAllClickView;

  /**
   * Held only so unbind can detach the listener set on the view with id 2131362306, which has no
   * fragment field.
   */
  public View actionView;

  public YtSearchResultFragment_ViewBinding(final YtSearchResultFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131362055, "field 'mPlayAllView' and method 'cliclView'");
    target.mPlayAllView = Utils.castView(view, 2131362055, "field 'mPlayAllView'", ConstraintLayout.class);
    playAllClickView = view;
    view.setOnClickListener(new PlayAllClickListener(target));
    target.mSmartView = Utils.castView(Utils.findRequiredView(source, 2131362825, "field 'mSmartView'"), 2131362825, "field 'mSmartView'", SmartRefreshLayout.class);
    target.mRvList = Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRvList'"), 2131362778, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131362306, "method 'cliclView'");
    actionView = view;
    view.setOnClickListener(new ActionClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    YtSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayAllView = null;
    target.mSmartView = null;
    target.mRvList = null;

    playAllClickView.setOnClickListener(null);
    playAllClickView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
