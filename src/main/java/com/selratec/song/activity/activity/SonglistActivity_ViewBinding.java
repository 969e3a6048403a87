/*
 * Binds SonglistActivity's two fields from source by id. The constructor looks up and casts each
 * required child, and ButterKnife's Utils throws IllegalStateException when one is missing or of
 * the wrong type. unbind nulls both fields, and a second call throws because target was cleared by
 * the first.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SonglistActivity_ViewBinding implements Unbinder {
    public SonglistActivity target;

    public SonglistActivity_ViewBinding(SonglistActivity target, View source) {
        this.target = target;

        target.mRecView = Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRecView'"), 2131362778, "field 'mRecView'", RecyclerView.class);
        target.mSmartRefresh = Utils.castView(Utils.findRequiredView(source, 2131362825, "field 'mSmartRefresh'"), 2131362825, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SonglistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecView = null;
        target.mSmartRefresh = null;
    }
}
