/*
 * Binds EditInfoActivity: fills its four view fields and gives six views click listeners that all
 * forward to clickView, which tells them apart by ID. The click views are kept in fields so unbind
 * can detach every listener and clear every reference. target records whether the binding is still
 * active.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until the first unbind; unbind uses it to detect a repeated
     * call.
     */
    public EditInfoActivity target;
    /**
     * Kept only so unbind can remove the click listener set on it, and likewise for the other five
     * view fields.
     */
    public View ivIconView;
    public View nameView;
    public View sexView;
    public View signatureView;
    public View loginView;
    public View saveView;

    public EditInfoActivity_ViewBinding(EditInfoActivity editInfoActivity, View view) {
        this.target = editInfoActivity;
        // The avatar view is both a bound field and a click source, so one lookup serves both; the
        // description names the field and the method for the error text.
        View iconItem = Utils.findRequiredView(view, 2131362313, "field 'mIvIcon' and method 'clickView'");
        editInfoActivity.mIvIcon = Utils.castView(iconItem, 2131362313, "field 'mIvIcon'", ImageView.class);
        this.ivIconView = iconItem;
        // Rapid repeated taps are filtered by DebouncingOnClickListener before doClick forwards
        // the view, so clickView can switch on its ID.
        iconItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                editInfoActivity.clickView(view);
            }
        });
        editInfoActivity.mTvSignature = Utils.castView(Utils.findRequiredView(view, 2131363004, "field 'mTvSignature'"), 2131363004, "field 'mTvSignature'", TextView.class);
        editInfoActivity.mTvName = Utils.castView(Utils.findRequiredView(view, 2131362988, "field 'mTvName'"), 2131362988, "field 'mTvName'", TextView.class);
        editInfoActivity.mTvSex = Utils.castView(Utils.findRequiredView(view, 2131363003, "field 'mTvSex'"), 2131363003, "field 'mTvSex'", TextView.class);
        // Views used only for clicks are required too, so a layout without them fails at bind time
        // instead of on the first tap.
        View nameItem = Utils.findRequiredView(view, 2131363063, "method 'clickView'");
        this.nameView = nameItem;
        nameItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                editInfoActivity.clickView(view);
            }
        });
        View sexItem = Utils.findRequiredView(view, 2131363071, "method 'clickView'");
        this.sexView = sexItem;
        sexItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                editInfoActivity.clickView(view);
            }
        });
        View signatureItem = Utils.findRequiredView(view, 2131363072, "method 'clickView'");
        this.signatureView = signatureItem;
        signatureItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                editInfoActivity.clickView(view);
            }
        });
        View loginItem = Utils.findRequiredView(view, 2131363070, "method 'clickView'");
        this.loginView = loginItem;
        loginItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                editInfoActivity.clickView(view);
            }
        });
        // The save row shares clickView with the other rows; its ID leads to the change check and
        // the request.
        View saveItem = Utils.findRequiredView(view, 2131362994, "method 'clickView'");
        this.saveView = saveItem;
        saveItem.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                editInfoActivity.clickView(view);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        EditInfoActivity editInfoActivity = this.target;
        // Clears the activity's fields, then detaches each listener and drops each view reference.
        // A second call finds target null and throws.
        if (editInfoActivity != null) {
            this.target = null;
            editInfoActivity.mIvIcon = null;
            editInfoActivity.mTvSignature = null;
            editInfoActivity.mTvName = null;
            editInfoActivity.mTvSex = null;
            this.ivIconView.setOnClickListener((View.OnClickListener) null);
            this.ivIconView = null;
            this.nameView.setOnClickListener((View.OnClickListener) null);
            this.nameView = null;
            this.sexView.setOnClickListener((View.OnClickListener) null);
            this.sexView = null;
            this.signatureView.setOnClickListener((View.OnClickListener) null);
            this.signatureView = null;
            this.loginView.setOnClickListener((View.OnClickListener) null);
            this.loginView = null;
            this.saveView.setOnClickListener((View.OnClickListener) null);
            this.saveView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
