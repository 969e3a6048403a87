/*
 * Binds the lock-screen activity's views to its fields and routes clicks on three of those views
 * to its clickView method. The constructor looks up each required view under the source view,
 * casts it to the field's type and stores it in the target. For the three clickable views it
 * attaches a debouncing listener and keeps the view in a field of its own, because unbind needs
 * them later to detach the listeners. unbind may run once per binding: it clears the target's view
 * fields and the listeners, and a second call throws.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.selratec.song.autils.lrc.LrcView;
import com.library.musicplay.play.ScreenLockView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScreenLockActivity_ViewBinding implements Unbinder {
    public ScreenLockActivity target;
    public View view2131362357;
    public View view2131362290;
    public View view2131362333;

    /**
     * Each lookup throws if the view is missing or has another type, so binding stops at the first
     * bad view; the text passed with it names the field or method that needed the view.
     */
    public ScreenLockActivity_ViewBinding(final ScreenLockActivity target, View source) {
        this.target = target;
        target.mLrcView = (LrcView) Utils.castView(Utils.findRequiredView(source, 2131362411, "field 'mLrcView'"), 2131362411, "field 'mLrcView'", LrcView.class);
        target.mIvBackg = (ImageView) Utils.castView(Utils.findRequiredView(source, 2131362284, "field 'mIvBackg'"), 2131362284, "field 'mIvBackg'", ImageView.class);
        target.mTimeView = (TextView) Utils.castView(Utils.findRequiredView(source, 2131363013, "field 'mTimeView'"), 2131363013, "field 'mTimeView'", TextView.class);
        target.mIvIcon = (ImageView) Utils.castView(Utils.findRequiredView(source, 2131362313, "field 'mIvIcon'"), 2131362313, "field 'mIvIcon'", ImageView.class);
        target.mDateView = (TextView) Utils.castView(Utils.findRequiredView(source, 2131362955, "field 'mDateView'"), 2131362955, "field 'mDateView'", TextView.class);
        target.mWeekView = (TextView) Utils.castView(Utils.findRequiredView(source, 2131363026, "field 'mWeekView'"), 2131363026, "field 'mWeekView'", TextView.class);
        // One lookup serves both the mIvPlay field and the clickView listener, and the view is
        // also kept in view2131362357 so unbind can reach it.
        View ivPlayView = Utils.findRequiredView(source, 2131362357, "field 'mIvPlay' and method 'clickView'");
        target.mIvPlay = (ImageView) Utils.castView(ivPlayView, 2131362357, "field 'mIvPlay'", ImageView.class);
        this.view2131362357 = ivPlayView;
        // DebouncingOnClickListener ignores a click that comes too soon after one it has just
        // handled, so a quick double tap reaches clickView once.
        ivPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        target.mSingerView = (TextView) Utils.castView(Utils.findRequiredView(source, 2131362984, "field 'mSingerView'"), 2131362984, "field 'mSingerView'", TextView.class);
        target.mRoot = (ScreenLockView) Utils.castView(Utils.findRequiredView(source, 2131362410, "field 'mRoot'"), 2131362410, "field 'mRoot'", ScreenLockView.class);
        // This view and the next one are wired only to clickView; no target field holds them, so
        // these binding fields are the only references kept for unbind.
        View boundView2290 = Utils.findRequiredView(source, 2131362290, "method 'clickView'");
        this.view2131362290 = boundView2290;
        boundView2290.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
        View boundView2333 = Utils.findRequiredView(source, 2131362333, "method 'clickView'");
        this.view2131362333 = boundView2333;
        boundView2333.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickView(view);
            }
        });
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Reading the target into a local lets the checks and the clearing below keep using it
        // after this.target is set to null.
        ScreenLockActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing makes any later unbind call fail at the check above.
        this.target = null;
        target.mLrcView = null;
        target.mIvBackg = null;
        target.mTimeView = null;
        target.mIvIcon = null;
        target.mDateView = null;
        target.mWeekView = null;
        target.mIvPlay = null;
        target.mSingerView = null;
        target.mRoot = null;
        // Removing the listeners drops the views' links to the anonymous listeners, which hold the
        // target activity.
        this.view2131362357.setOnClickListener(null);
        this.view2131362357 = null;
        this.view2131362290.setOnClickListener(null);
        this.view2131362290 = null;
        this.view2131362333.setOnClickListener(null);
        this.view2131362333 = null;
    }
}
