/*
 * Binds the pager and tab layout of a CollActivity to its fields, and clears them again when
 * unbound.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.Utils;

public class CollActivity_ViewBinding implements Unbinder {
    public CollActivity target;

    public CollActivity_ViewBinding(CollActivity collActivity, View view) {
        this.target = collActivity;
        // findRequiredView fails when the ID is absent and castView fails when the view is of
        // another class; the quoted field name is used in those error messages.
        collActivity.mPager = Utils.castView(Utils.findRequiredView(view, 2131363069, "field 'mPager'"), 2131363069, "field 'mPager'", ViewPager.class);
        collActivity.mTablayout = Utils.castView(Utils.findRequiredView(view, 2131362870, "field 'mTablayout'"), 2131362870, "field 'mTablayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        CollActivity collActivity = this.target;
        // target also acts as the bound flag: the first unbind sets it to null, so a second call
        // throws.
        if (collActivity != null) {
            this.target = null;
            collActivity.mPager = null;
            collActivity.mTablayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
