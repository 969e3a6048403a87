/*
 * Binds the views of ShareSonglistActivity. The constructor looks up each required child of source
 * by id, casts it to its field's type and assigns it to the target, then attaches the three
 * debounced click listeners that forward to clickView. The three clickable views are kept in
 * fields because unbind needs them to detach their listeners. unbind clears every assigned field
 * and listener and may run only once per binding.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ShareSonglistActivity_ViewBinding implements Unbinder {
    public ShareSonglistActivity target;

    public View weekGroupView;

    public View monthGroupView;

    public View collView;

    /**
     * A missing id or a view of the wrong type makes ButterKnife's Utils throw
     * IllegalStateException. The description strings only feed that message.
     */
    public ShareSonglistActivity_ViewBinding(ShareSonglistActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener, so the view stored in mWeekGroup is
        // the one whose clicks reach clickView.
        view = Utils.findRequiredView(source, 2131362063, "field 'mWeekGroup' and method 'clickView'");
        target.mWeekGroup = Utils.castView(view, 2131362063, "field 'mWeekGroup'", ConstraintLayout.class);
        weekGroupView = view;
        view.setOnClickListener(new ShareSonglistActivity_ViewBinding$WeekClickListener(target));
        target.mTvMonthNum = Utils.castView(Utils.findRequiredView(source, 2131362982, "field 'mTvMonthNum'"), 2131362982, "field 'mTvMonthNum'", TextView.class);
        target.mRecView = Utils.castView(Utils.findRequiredView(source, 2131362778, "field 'mRecView'"), 2131362778, "field 'mRecView'", RecyclerView.class);
        target.mRecMusic = Utils.castView(Utils.findRequiredView(source, 2131362782, "field 'mRecMusic'"), 2131362782, "field 'mRecMusic'", RecyclerView.class);
        target.mTvWeekNum = Utils.castView(Utils.findRequiredView(source, 2131363028, "field 'mTvWeekNum'"), 2131363028, "field 'mTvWeekNum'", TextView.class);
        target.mIvCollIcon = Utils.castView(Utils.findRequiredView(source, 2131362297, "field 'mIvCollIcon'"), 2131362297, "field 'mIvCollIcon'", ImageView.class);
        target.mTvCollNum = Utils.castView(Utils.findRequiredView(source, 2131362945, "field 'mTvCollNum'"), 2131362945, "field 'mTvCollNum'", TextView.class);
        target.mIvWeekIcon = Utils.castView(Utils.findRequiredView(source, 2131362364, "field 'mIvWeekIcon'"), 2131362364, "field 'mIvWeekIcon'", ImageView.class);
        target.mIvMonthIcon = Utils.castView(Utils.findRequiredView(source, 2131362322, "field 'mIvMonthIcon'"), 2131362322, "field 'mIvMonthIcon'", ImageView.class);
        view = Utils.findRequiredView(source, 2131362050, "field 'mMonthGroup' and method 'clickView'");
        target.mMonthGroup = Utils.castView(view, 2131362050, "field 'mMonthGroup'", ConstraintLayout.class);
        monthGroupView = view;
        view.setOnClickListener(new ShareSonglistActivity_ViewBinding$MonthClickListener(target));
        // 2131362038 has no field on the target and is bound only for its click listener.
        view = Utils.findRequiredView(source, 2131362038, "method 'clickView'");
        collView = view;
        view.setOnClickListener(new ShareSonglistActivity_ViewBinding$CollClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        ShareSonglistActivity target = this.target;
        // A second unbind throws here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mWeekGroup = null;
        target.mTvMonthNum = null;
        target.mRecView = null;
        target.mRecMusic = null;
        target.mTvWeekNum = null;
        target.mIvCollIcon = null;
        target.mTvCollNum = null;
        target.mIvWeekIcon = null;
        target.mIvMonthIcon = null;
        target.mMonthGroup = null;

        // Detaching the listeners stops the views from holding listener objects, each of which
        // references the activity.
        weekGroupView.setOnClickListener(null);
        weekGroupView = null;
        monthGroupView.setOnClickListener(null);
        monthGroupView = null;
        collView.setOnClickListener(null);
        collView = null;
    }
}
