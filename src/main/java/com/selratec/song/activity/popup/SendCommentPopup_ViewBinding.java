/*
 * Butterknife binding for SendCommentPopup: finds the comment input and the send view, fails if
 * either is missing, and routes send clicks through a debounced listener to clickView.
 */
package com.selratec.song.activity.popup;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SendCommentPopup_ViewBinding implements Unbinder {
    public SendCommentPopup target;
    public View sendView;

    public SendCommentPopup_ViewBinding(final SendCommentPopup target, View source) {
        this.target = target;

        target.mEtName = Utils.castView(Utils.findRequiredView(source, 2131362152, "field 'mEtName'"), 2131362152, "field 'mEtName'", EditText.class);
        View view = Utils.findRequiredView(source, 2131362352, "method 'clickView'");
        sendView = view;
        view.setOnClickListener(new SendCommentClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        SendCommentPopup target = this.target;
        // unbind works only once: after target is cleared a repeated call throws, and the input
        // field and send listener are released so the views no longer reference the popup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
