/*
 * Binds six header and pager views from the root view into the matching OtherHomePageActivity
 * fields and clears them again on unbind(). No click handling is attached, so unbind() only nulls
 * fields.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.Utils;

public class OtherHomePageActivity_ViewBinding implements Unbinder {
    public OtherHomePageActivity activity;

    /**
     * Each lookup throws if its id is missing, or if the view has the wrong type, naming the field
     * in the message.
     */
    public OtherHomePageActivity_ViewBinding(OtherHomePageActivity activity, View view) {
        this.activity = activity;
        activity.mIvIcon = Utils.castView(Utils.findRequiredView(view, R.id.mIvIcon, "field 'mIvIcon'"), R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
        activity.mIvSex = Utils.castView(Utils.findRequiredView(view, R.id.mIvSex, "field 'mIvSex'"), R.id.mIvSex, "field 'mIvSex'", ImageView.class);
        activity.mPager = Utils.castView(Utils.findRequiredView(view, R.id.viewPager, "field 'mPager'"), R.id.viewPager, "field 'mPager'", ViewPager.class);
        activity.mTvName = Utils.castView(Utils.findRequiredView(view, R.id.mTvName, "field 'mTvName'"), R.id.mTvName, "field 'mTvName'", TextView.class);
        activity.mTvQianming = Utils.castView(Utils.findRequiredView(view, R.id.mTvQianming, "field 'mTvQianming'"), R.id.mTvQianming, "field 'mTvQianming'", TextView.class);
        // The field name differs from the layout id: commonTabLayout is bound from
        // R.id.platformTabLayout.
        activity.commonTabLayout = Utils.castView(Utils.findRequiredView(view, R.id.platformTabLayout, "field 'commonTabLayout'"), R.id.platformTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    }

    /**
     * Throws IllegalStateException if called again after the activity reference has been cleared.
     */
    @Override
    @CallSuper
    public final void unbind() {
        OtherHomePageActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.mIvIcon = null;
            activity.mIvSex = null;
            activity.mPager = null;
            activity.mTvName = null;
            activity.mTvQianming = null;
            activity.commonTabLayout = null;
        }
    }
}
