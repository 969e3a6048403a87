/*
 * Wires LoginActivity's eight view fields to a root view by id and hooks three of them to
 * clickView. The constructor looks up each view as required, casts it to EditText or TextView and
 * stores it in the activity. For the send, link and OK views it also keeps its own reference and
 * sets a debounced listener that forwards taps to clickView. unbind reverses this once: it nulls
 * the activity fields, removes the three listeners and drops its references. A second call throws
 * IllegalStateException.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {

    public LoginActivity target;

    public View sendView;

    public View loginExistAccountView;

    public View okView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field if the id is missing or the view has
        // the wrong type, so a layout change shows up here rather than as a null field later.
        target.mEtEmail = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 2131362146,
                "field 'mEtEmail'"), 2131362146, "field 'mEtEmail'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 2131362150,
                "field 'mEtPassword'"), 2131362150, "field 'mEtPassword'", EditText.class);
        target.mEtVerifi = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 2131362153,
                "field 'mEtVerifi'"), 2131362153, "field 'mEtVerifi'", EditText.class);
        target.mEtNewPassword = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 2131362148,
                "field 'mEtNewPassword'"), 2131362148, "field 'mEtNewPassword'", EditText.class);
        target.mEtNewPasswordAgain = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                2131362149, "field 'mEtNewPasswordAgain'"), 2131362149, "field 'mEtNewPasswordAgain'",
                EditText.class);
        // The three clickable views are kept in fields so unbind can still remove their listeners
        // after the activity's fields are cleared.
        view = Utils.findRequiredView(source, 2131363002, "field 'mTvSend' and method 'clickView'");
        target.mTvSend = Utils.findRequiredViewAsType(view, 2131363002, "field 'mTvSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new SendClickListener(target));
        view = Utils.findRequiredView(source, 2131362976,
                "field 'mTvLoginExistAccount' and method 'clickView'");
        target.mTvLoginExistAccount = Utils.findRequiredViewAsType(view, 2131362976,
                "field 'mTvLoginExistAccount'", TextView.class);
        loginExistAccountView = view;
        view.setOnClickListener(new LoginExistAccountClickListener(target));
        view = Utils.findRequiredView(source, 2131362994, "field 'mTvOk' and method 'clickView'");
        target.mTvOk = Utils.findRequiredViewAsType(view, 2131362994, "field 'mTvOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new OkClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        LoginActivity target;
        target = this.target;
        // target doubles as the bound flag. It is nulled first, so a second unbind throws instead
        // of clearing twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mEtEmail = null;
        target.mEtPassword = null;
        target.mEtVerifi = null;
        target.mEtNewPassword = null;
        target.mEtNewPasswordAgain = null;
        target.mTvSend = null;
        target.mTvLoginExistAccount = null;
        target.mTvOk = null;

        sendView.setOnClickListener(null);
        sendView = null;
        loginExistAccountView.setOnClickListener(null);
        loginExistAccountView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
