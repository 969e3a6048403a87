/*
 * Butterknife binding for SexPopup, which has no bound fields. It finds the three option views,
 * fails if one is missing, and gives each its own debounced listener; all of them call clickView,
 * which tells them apart by id.
 */
package com.selratec.song.activity.popup;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SexPopup_ViewBinding implements Unbinder {
    public SexPopup target;
    public View manView;
    public View womenView;
    public View secretView;

    public SexPopup_ViewBinding(final SexPopup target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, 2131362977, "method 'clickView'");
        manView = view;
        view.setOnClickListener(new SexManClickListener(target));
        view = Utils.findRequiredView(source, 2131363029, "method 'clickView'");
        womenView = view;
        view.setOnClickListener(new SexWomenClickListener(target));
        view = Utils.findRequiredView(source, 2131362935, "method 'clickView'");
        secretView = view;
        view.setOnClickListener(new SexSecretClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Clearing target first makes a second unbind throw; the listeners are then removed so the
        // option views stop holding the popup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        manView.setOnClickListener(null);
        manView = null;
        womenView.setOnClickListener(null);
        womenView = null;
        secretView.setOnClickListener(null);
        secretView = null;
    }
}
