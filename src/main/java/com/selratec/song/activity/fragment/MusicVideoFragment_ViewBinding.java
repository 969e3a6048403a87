/*
 * Binds a MusicVideoFragment to its layout with Butter Knife, storing the recycler and the edit
 * icon in the fragment. Two views get debounced listeners that both call cliclView, which branches
 * on the clicked view's id. unbind reverses this once and throws if called again.
 */
package com.selratec.song.activity.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicVideoFragment_ViewBinding implements Unbinder {
    public MusicVideoFragment target;
    /**
     * Held only so unbind can detach the listeners; actionView is not exposed on the fragment.
     */
    public View editView;
    public View actionView;

    public MusicVideoFragment_ViewBinding(final MusicVideoFragment BaseFragment, View view) {
        this.target = BaseFragment;
        BaseFragment.mRecView = Utils.castView(Utils.findRequiredView(view, 2131362778, "field 'mRecView'"), 2131362778, "field 'mRecView'", RecyclerView.class);
        // One lookup serves both the typed field and the click target; a missing id or wrong class
        // throws here.
        View edit = Utils.findRequiredView(view, 2131362306, "field 'mIvEdit' and method 'cliclView'");
        BaseFragment.mIvEdit = Utils.castView(edit, 2131362306, "field 'mIvEdit'", ImageView.class);
        this.editView = edit;
        edit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                BaseFragment.cliclView(view);
            }
        });
        View action = Utils.findRequiredView(view, 2131362055, "method 'cliclView'");
        this.actionView = action;
        action.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                BaseFragment.cliclView(view);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        MusicVideoFragment BaseFragment = this.target;
        if (BaseFragment == null) {throw new IllegalStateException("Bindings already cleared.");}
        // Nulling target first makes any later unbind call hit the exception above.
        this.target = null;
        BaseFragment.mRecView = null;
        BaseFragment.mIvEdit = null;
        this.editView.setOnClickListener(null);
        this.editView = null;
        this.actionView.setOnClickListener(null);
        this.actionView = null;
    }
}
