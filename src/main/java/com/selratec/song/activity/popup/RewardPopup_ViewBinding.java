/*
 * Butterknife binding for RewardPopup. The constructor finds the message text view and the confirm
 * and cancel views in the inflated layout, and fails with an exception if any of them is missing.
 * It routes both clicks through debounced listeners to the popup's clickView, which tells them
 * apart by id, and unbind undoes all of this once.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RewardPopup_ViewBinding implements Unbinder {
    public RewardPopup target;
    public View confirmView;
    public View cancelView;

    public RewardPopup_ViewBinding(final RewardPopup target, View source) {
        this.target = target;

        target.mTvName = Utils.castView(Utils.findRequiredView(source, 2131362983, "field 'mTvName'"), 2131362983, "field 'mTvName'", TextView.class);
        View view = Utils.findRequiredView(source, 2131362994, "method 'clickView'");
        confirmView = view;
        view.setOnClickListener(new RewardConfirmClickListener(target));
        view = Utils.findRequiredView(source, 2131362942, "method 'clickView'");
        cancelView = view;
        view.setOnClickListener(new RewardCancelClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        RewardPopup target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;

        // Removing the listeners drops their references to the popup.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
