/*
 * Binds the list and refresh-layout fields of a FriendsFragment to views found by ID under a given
 * root, and clears them again on unbind. findRequiredView fails when either view is missing.
 * unbind may run only once, because it clears target and a second call then throws
 * IllegalStateException.
 */
package com.selratec.song.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FriendsFragment_ViewBinding implements Unbinder {
    public FriendsFragment target;

    public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
        this.target = target;

        target.mRecView = Utils.castView(Utils.findRequiredView(source, R.id.rec_view, "field 'mRecView'"), R.id.rec_view, "field 'mRecView'", RecyclerView.class);
        target.mSmartRefresh = Utils.castView(Utils.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'"), R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        FriendsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecView = null;
        target.mSmartRefresh = null;
    }
}
