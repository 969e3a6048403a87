/*
 * Binds the three views HomePagerFragment marks with @BindView, looking each up in source by id
 * and casting it to its field type; this fails if a view is absent or of the wrong type. unbind
 * clears those fields again.
 */
package com.selratec.song.activity.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class HomePagerFragment_ViewBinding implements Unbinder {
  public HomePagerFragment target;

  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    this.target = target;

    target.mTvSonglist = Utils.castView(Utils.findRequiredView(source, R.id.mTvSonglist, "field 'mTvSonglist'"), R.id.mTvSonglist, "field 'mTvSonglist'", TextView.class);
    target.mSmartRefresh = Utils.castView(Utils.findRequiredView(source, R.id.mSmartRefresh, "field 'mSmartRefresh'"), R.id.mSmartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecView = Utils.castView(Utils.findRequiredView(source, R.id.mRecView, "field 'mRecView'"), R.id.mRecView, "field 'mRecView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomePagerFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSonglist = null;
    target.mSmartRefresh = null;
    target.mRecView = null;
  }
}
