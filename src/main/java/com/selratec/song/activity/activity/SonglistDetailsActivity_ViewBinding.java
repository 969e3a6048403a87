package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selratec.song.activity.view.DetailTopBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bts.song.lyric.free.music.download.R;

/**
 * Binds SonglistDetailsActivity's view fields by the ids of its @BindView annotations and
 * routes the clicks of its @OnClick ids to clickView, as ButterKnife expects of a binding class
 * of this name (the first commit had none for this screen).
 */
public class SonglistDetailsActivity_ViewBinding implements Unbinder {
    public SonglistDetailsActivity target;

    public View[] clickViews;

    /**
     * Each lookup throws, naming the field, when source lacks the id or the view has a different
     * type. The layout therefore has to carry every id bound here.
     */
    public SonglistDetailsActivity_ViewBinding(SonglistDetailsActivity target, View source) {
        this.target = target;
        target.mRecView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecView'", RecyclerView.class);
        target.mSonglistNew = Utils.findRequiredViewAsType(source, R.id.ll_songlist_new, "field 'mSonglistNew'", ConstraintLayout.class);
        target.mSonglistMy = Utils.findRequiredViewAsType(source, R.id.ll_songlist_my, "field 'mSonglistMy'", ConstraintLayout.class);
        target.mSonglistInter = Utils.findRequiredViewAsType(source, R.id.ll_songlist_inter, "field 'mSonglistInter'", ConstraintLayout.class);
        target.mSonglistWeekMonth = Utils.findRequiredViewAsType(source, R.id.ll_songlist_week, "field 'mSonglistWeekMonth'", ConstraintLayout.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'mEmpty'", LinearLayout.class);
        target.mViewStatus = Utils.findRequiredViewAsType(source, R.id.view_status_bar, "field 'mViewStatus'", View.class);
        target.mDetailTopbar = Utils.findRequiredViewAsType(source, R.id.detail_topbar, "field 'mDetailTopbar'", DetailTopBar.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        target.mMySonglistBg = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mMySonglistBg'", ImageView.class);
        target.mMySonglistIcon = Utils.findRequiredViewAsType(source, R.id.img2, "field 'mMySonglistIcon'", ImageView.class);
        target.mMySonglistName = Utils.findRequiredViewAsType(source, R.id.name1, "field 'mMySonglistName'", TextView.class);
        target.mMyIcon = Utils.findRequiredViewAsType(source, R.id.h_icon3, "field 'mMyIcon'", ImageView.class);
        target.mMyName = Utils.findRequiredViewAsType(source, R.id.h_icon4, "field 'mMyName'", TextView.class);
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.h_icon5, "field 'mIvComment'", ImageView.class);
        target.mNewBg = Utils.findRequiredViewAsType(source, R.id.img9, "field 'mNewBg'", ImageView.class);
        target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.img10, "field 'mNewIcon'", ImageView.class);
        target.mTitleBackg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'mTitleBackg'", View.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mColltoolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mColltoolbar'", CollapsingToolbarLayout.class);
        target.mIvCollView = Utils.findRequiredViewAsType(source, R.id.img15, "field 'mIvCollView'", ImageView.class);
        target.mInterCollGroup = Utils.findRequiredViewAsType(source, R.id.h_icon13, "field 'mInterCollGroup'", View.class);
        target.mInterCollTv = Utils.findRequiredViewAsType(source, R.id.h_icon15, "field 'mInterCollTv'", View.class);
        target.mInterSonglistName = Utils.findRequiredViewAsType(source, R.id.name6, "field 'mInterSonglistName'", TextView.class);
        target.mInterSonglistBg = Utils.findRequiredViewAsType(source, R.id.img5_inter, "field 'mInterSonglistBg'", ImageView.class);
        target.mInterSonglistIcon = Utils.findRequiredViewAsType(source, R.id.img6_inter, "field 'mInterSonglistIcon'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.h_icon10, "field 'mUserName'", TextView.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.h_icon9, "field 'mUserIcon'", ImageView.class);
        target.mBoardIcon = Utils.findRequiredViewAsType(source, R.id.img_board, "field 'mBoardIcon'", ImageView.class);
        target.mBoardName = Utils.findRequiredViewAsType(source, R.id.name_board, "field 'mBoardName'", TextView.class);
        // Every id here is looked up with findRequiredView, so each must exist in the layout. All
        // of them share clickView, which tells them apart by view id. The array keeps the views so
        // unbind can detach their listeners.
        int[] ids = {R.id.ll_songlist_new, R.id.v1, R.id.img3, R.id.v2, R.id.name2, R.id.img20, R.id.tv_all_select, 2131363056, R.id.img16, R.id.h_icon10, R.id.v6, R.id.name7};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View view = Utils.findRequiredView(source, ids[i], "method 'clickView'");
            clickViews[i] = view;
            // A debouncing listener drops repeated clicks that come before the first has been
            // handled, so a quick double tap reaches clickView once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Uses the constructor's target, not the field. After unbind the listeners are
                    // removed, so this is never reached with a cleared binding.
                    target.clickView(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SonglistDetailsActivity target = this.target;
        // A second unbind always throws, because the field is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the state check above catches any later call.
        this.target = null;
        target.mRecView = null;
        target.mSonglistNew = null;
        target.mSonglistMy = null;
        target.mSonglistInter = null;
        target.mSonglistWeekMonth = null;
        target.mEmpty = null;
        target.mViewStatus = null;
        target.mDetailTopbar = null;
        target.mSmartRefresh = null;
        target.mMySonglistBg = null;
        target.mMySonglistIcon = null;
        target.mMySonglistName = null;
        target.mMyIcon = null;
        target.mMyName = null;
        target.mIvComment = null;
        target.mNewBg = null;
        target.mNewIcon = null;
        target.mTitleBackg = null;
        target.mAppbarLayout = null;
        target.mColltoolbar = null;
        target.mIvCollView = null;
        target.mInterCollGroup = null;
        target.mInterCollTv = null;
        target.mInterSonglistName = null;
        target.mInterSonglistBg = null;
        target.mInterSonglistIcon = null;
        target.mUserName = null;
        target.mUserIcon = null;
        target.mBoardIcon = null;
        target.mBoardName = null;
        // Removes the listeners, which hold the activity, so the views stop routing clicks to it
        // after unbind.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
