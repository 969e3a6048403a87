/*
 * Binds the refresh layout and list of MsgListActivity to the views with the same ids as its
 * @BindView fields, and clears them on unbind.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MsgListActivity_ViewBinding implements Unbinder {
    public MsgListActivity target;

    public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
        this.target = target;
        // Each view must exist and be of the field's type, or construction throws before the
        // activity can use it.
        target.mSmartRefresh = ((SmartRefreshLayout)Utils.castView(Utils.findRequiredView(source, 2131362825, "field 'mSmartRefresh'"), 2131362825, "field 'mSmartRefresh'", SmartRefreshLayout.class));
        target.mRecView = ((RecyclerView)Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRecView'"), 2131362778, "field 'mRecView'", RecyclerView.class));
    }

    @Override
    @CallSuper
    public final void unbind() {
        MsgListActivity target = this.target;
        if (target != null) {
            // Clearing target before the fields makes a second unbind throw IllegalStateException.
            this.target = null;
            target.mSmartRefresh = ((SmartRefreshLayout)null);
            target.mRecView = ((RecyclerView)null);
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
