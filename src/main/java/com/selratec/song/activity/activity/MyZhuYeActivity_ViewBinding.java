/*
 * Binds the views of the MyZhuYeActivity layout to that activity's fields and sends clicks from
 * seven views to its single clickView(View) handler. The constructor looks up each view in the
 * root view it is given, type-checks it where the field needs a subclass, and stores it on the
 * activity. The seven clickable views are also kept in this object's fields so that unbind() can
 * remove their listeners later. unbind() may run only once after construction; it clears the
 * activity's fields and every listener this class attached.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

/**
 * Holds the bound activity plus each view that got a click listener; the activity reference being
 * null is how unbind() knows it has already run.
 */
public class MyZhuYeActivity_ViewBinding implements Unbinder {
    public MyZhuYeActivity activity;
    public View iconView;
    public View weekGroupView;
    public View monthGroupView;
    public View friendsGroupView;
    public View noticesGroupView;
    public View visitorsGroupView;
    public View backView;

    public MyZhuYeActivity_ViewBinding(final MyZhuYeActivity activity, View view) {
        this.activity = activity;
        View clickView;
        // findRequiredView throws if the id is missing from the layout, and its message includes
        // this description, so a broken layout fails here at bind time rather than later with a
        // NullPointerException.
        clickView = Utils.findRequiredView(view, R.id.mIvIcon, "field 'mIvIcon' and method 'clickView'");
        // castView throws if the view is not an ImageView; the same view object is both the field
        // value and the click source.
        activity.mIvIcon = Utils.castView(clickView, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
        iconView = clickView;
        // Every listener in this constructor forwards the clicked view to the same clickView
        // method, so the view passed in is the only thing that tells the sources apart; the
        // debouncing base class drops extra clicks that arrive while one is still being handled.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
        // Views without click handling are looked up and cast in one expression; none of them is
        // kept in this class, so unbind() only needs to clear them on the activity.
        activity.mIvSex = Utils.castView(Utils.findRequiredView(view, R.id.mIvSex, "field 'mIvSex'"), R.id.mIvSex, "field 'mIvSex'", ImageView.class);
        activity.mTvName = Utils.castView(Utils.findRequiredView(view, R.id.mTvName, "field 'mTvName'"), R.id.mTvName, "field 'mTvName'", TextView.class);
        activity.mTvQianming = Utils.castView(Utils.findRequiredView(view, R.id.mTvQianming, "field 'mTvQianming'"), R.id.mTvQianming, "field 'mTvQianming'", TextView.class);
        activity.mTvFriendsNum = Utils.castView(Utils.findRequiredView(view, R.id.mTvFriendsNum, "field 'mTvFriendsNum'"), R.id.mTvFriendsNum, "field 'mTvFriendsNum'", TextView.class);
        activity.mTvNoticesNum = Utils.castView(Utils.findRequiredView(view, R.id.mTvNoticesNum, "field 'mTvNoticesNum'"), R.id.mTvNoticesNum, "field 'mTvNoticesNum'", TextView.class);
        activity.mTvVisitorsNum = Utils.castView(Utils.findRequiredView(view, R.id.mTvVisitorsNum, "field 'mTvVisitorsNum'"), R.id.mTvVisitorsNum, "field 'mTvVisitorsNum'", TextView.class);
        // These "red" views are assigned without castView, so only their presence is checked, not
        // their type.
        activity.mIvFriendsRed = Utils.findRequiredView(view, R.id.mIvFriendsRed, "field 'mIvFriendsRed'");
        activity.mIvNoticesRed = Utils.findRequiredView(view, R.id.mIvNoticesRed, "field 'mIvNoticesRed'");
        // The local clickView variable is reused for each clickable field; its value must be
        // copied to the matching field before it is overwritten by the next lookup.
        clickView = Utils.findRequiredView(view, R.id.mWeekGroup, "field 'mWeekGroup' and method 'clickView'");
        activity.mWeekGroup = Utils.castView(clickView, R.id.mWeekGroup, "field 'mWeekGroup'", ConstraintLayout.class);
        weekGroupView = clickView;
        weekGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
        activity.mIvMonthIcon = Utils.castView(Utils.findRequiredView(view, R.id.mIvMonthIcon, "field 'mIvMonthIcon'"), R.id.mIvMonthIcon, "field 'mIvMonthIcon'", ImageView.class);
        activity.mTvMonthNum = Utils.castView(Utils.findRequiredView(view, R.id.mTvMonthNum, "field 'mTvMonthNum'"), R.id.mTvMonthNum, "field 'mTvMonthNum'", TextView.class);
        activity.mIvVisitorsRed = Utils.findRequiredView(view, R.id.mIvVisitorsRed, "field 'mIvVisitorsRed'");
        activity.mRecLocal = Utils.castView(Utils.findRequiredView(view, R.id.mRecLocal, "field 'mRecLocal'"), R.id.mRecLocal, "field 'mRecLocal'", RecyclerView.class);
        activity.mRecColl = Utils.castView(Utils.findRequiredView(view, R.id.mRecColl, "field 'mRecColl'"), R.id.mRecColl, "field 'mRecColl'", RecyclerView.class);
        clickView = Utils.findRequiredView(view, R.id.mMonthGroup, "field 'mMonthGroup' and method 'clickView'");
        activity.mMonthGroup = Utils.castView(clickView, R.id.mMonthGroup, "field 'mMonthGroup'", ConstraintLayout.class);
        monthGroupView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
        activity.mIvCollIcon = Utils.castView(Utils.findRequiredView(view, R.id.mIvCollIcon, "field 'mIvCollIcon'"), R.id.mIvCollIcon, "field 'mIvCollIcon'", ImageView.class);
        activity.mTvCollNum = Utils.castView(Utils.findRequiredView(view, R.id.mTvCollNum, "field 'mTvCollNum'"), R.id.mTvCollNum, "field 'mTvCollNum'", TextView.class);
        activity.mIvWeekIcon = Utils.castView(Utils.findRequiredView(view, R.id.mIvWeekIcon, "field 'mIvWeekIcon'"), R.id.mIvWeekIcon, "field 'mIvWeekIcon'", ImageView.class);
        activity.mTvWeekNum = Utils.castView(Utils.findRequiredView(view, R.id.mTvWeekNum, "field 'mTvWeekNum'"), R.id.mTvWeekNum, "field 'mTvWeekNum'", TextView.class);
        // These three groups have no field on the activity; they are bound only for clicks, so
        // this class keeps the only reference to them.
        friendsGroupView = Utils.findRequiredView(view, R.id.friendsGroup, "method 'clickView'");
        friendsGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
        noticesGroupView = Utils.findRequiredView(view, R.id.noticesGroup, "method 'clickView'");
        noticesGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
        visitorsGroupView = Utils.findRequiredView(view, R.id.visitorsGroup, "method 'clickView'");
        visitorsGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
        // Looked up by a numeric id rather than an R constant; it is still required, so a layout
        // without it fails at this line.
        backView = Utils.findRequiredView(view, 2131362038, "method 'clickView'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickView(view);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, so callers must unbind exactly once per
     * binding.
     */
    @Override
    @CallSuper
    public final void unbind() {
        MyZhuYeActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so even if a later step throws, a retry
            // still reports the bindings as cleared.
            this.activity = null;
            activity.mIvIcon = null;
            activity.mIvSex = null;
            activity.mTvName = null;
            activity.mTvQianming = null;
            activity.mTvFriendsNum = null;
            activity.mTvNoticesNum = null;
            activity.mTvVisitorsNum = null;
            activity.mIvFriendsRed = null;
            activity.mIvNoticesRed = null;
            activity.mWeekGroup = null;
            activity.mIvMonthIcon = null;
            activity.mTvMonthNum = null;
            activity.mIvVisitorsRed = null;
            activity.mRecLocal = null;
            activity.mRecColl = null;
            activity.mMonthGroup = null;
            activity.mIvCollIcon = null;
            activity.mTvCollNum = null;
            activity.mIvWeekIcon = null;
            activity.mTvWeekNum = null;
            // Removing each listener drops the anonymous listener's hold on the activity; the view
            // fields are then nulled so this object no longer holds the views either.
            iconView.setOnClickListener(null);
            iconView = null;
            weekGroupView.setOnClickListener(null);
            weekGroupView = null;
            monthGroupView.setOnClickListener(null);
            monthGroupView = null;
            friendsGroupView.setOnClickListener(null);
            friendsGroupView = null;
            noticesGroupView.setOnClickListener(null);
            noticesGroupView = null;
            visitorsGroupView.setOnClickListener(null);
            visitorsGroupView = null;
            backView.setOnClickListener(null);
            backView = null;
        }
    }
}
