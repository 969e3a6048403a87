/*
 * Looks up the tab layout and the pager by id under the given root and assigns them to the
 * activity's fields; the library's required-view lookup and cast fail when either view is missing
 * or of another type. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.selratec.song.activity.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;
import com.flyco.tablayout.CommonTabLayout;

public class XiazaiActivity_ViewBinding implements Unbinder {
    public XiazaiActivity target;

    public XiazaiActivity_ViewBinding(XiazaiActivity target, View source) {
        this.target = target;

        View resource = Utils.findRequiredView(source, R.id.tl_songlist_category_tab, "field 'mTablayout'");
        target.mTablayout = Utils.castView(resource, R.id.tl_songlist_category_tab, "field 'mTablayout'", CommonTabLayout.class);

        resource = Utils.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = Utils.castView(resource, R.id.pager, "field 'mPager'", ViewPager.class);
    }


    @CallSuper
    @Override
    public final void unbind() {
        XiazaiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind fails at the check above.
        this.target = null;

        target.mTablayout = null;
        target.mPager = null;
    }
}
