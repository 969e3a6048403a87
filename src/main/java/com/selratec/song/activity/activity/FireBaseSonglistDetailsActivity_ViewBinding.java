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
 * Binds FireBaseSonglistDetailsActivity's view fields by the ids of its @BindView annotations and
 * routes the clicks of its @OnClick ids to clickView, as ButterKnife expects of a binding class
 * of this name (the first commit had none for this screen).
 */
public class FireBaseSonglistDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    public FireBaseSonglistDetailsActivity target;

    /**
     * Kept so unbind can remove every click listener set here.
     */
    public View[] clickViews;

    public FireBaseSonglistDetailsActivity_ViewBinding(FireBaseSonglistDetailsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type. The quoted text names the field in that error.
        target.mTitleBackg = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBackg'", View.class);
        target.mViewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'mViewStatus'", View.class);
        target.mDetailTopbar = Utils.findRequiredViewAsType(source, R.id.detail_topbar, "field 'mDetailTopbar'", DetailTopBar.class);
        target.mIvComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'mIvComment'", ImageView.class);
        target.mIvCollView = Utils.findRequiredViewAsType(source, R.id.iv_coll_view, "field 'mIvCollView'", ImageView.class);
        target.mColltoolbar = Utils.findRequiredViewAsType(source, R.id.coll_toolbar, "field 'mColltoolbar'", CollapsingToolbarLayout.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mRecView = Utils.findRequiredViewAsType(source, R.id.rv_music_list, "field 'mRecView'", RecyclerView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mEmpty'", LinearLayout.class);
        target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
        target.mSonglistMy = Utils.findRequiredViewAsType(source, R.id.songlist_my, "field 'mSonglistMy'", ConstraintLayout.class);
        target.mSonglistInter = Utils.findRequiredViewAsType(source, R.id.songlist_inter, "field 'mSonglistInter'", ConstraintLayout.class);
        // The field name and the id differ here, and also for mBoardIcon; the id decides which
        // view each field gets.
        target.mSonglistNew = Utils.findRequiredViewAsType(source, R.id.songlist_week, "field 'mSonglistNew'", ConstraintLayout.class);
        target.mSonglistWeekMonth = Utils.findRequiredViewAsType(source, R.id.songlist_monthboard, "field 'mSonglistWeekMonth'", ConstraintLayout.class);
        target.mMySonglistIcon = Utils.findRequiredViewAsType(source, R.id.my_songlist_icon, "field 'mMySonglistIcon'", ImageView.class);
        target.mMySonglistBg = Utils.findRequiredViewAsType(source, R.id.my_songlist_bg, "field 'mMySonglistBg'", ImageView.class);
        target.mMySonglistName = Utils.findRequiredViewAsType(source, R.id.my_song_name, "field 'mMySonglistName'", TextView.class);
        target.mMyName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mMyName'", TextView.class);
        target.mMyIcon = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'mMyIcon'", ImageView.class);
        target.mInterSonglistIcon = Utils.findRequiredViewAsType(source, R.id.inter_songlist_icon, "field 'mInterSonglistIcon'", ImageView.class);
        target.mInterSonglistBg = Utils.findRequiredViewAsType(source, R.id.inter_songlist_bg, "field 'mInterSonglistBg'", ImageView.class);
        target.mInterSonglistName = Utils.findRequiredViewAsType(source, R.id.inter_song_name, "field 'mInterSonglistName'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'mUserIcon'", ImageView.class);
        target.mInterCollTv = Utils.findRequiredViewAsType(source, R.id.view_inter_collection, "field 'mInterCollTv'", View.class);
        target.mInterCollGroup = Utils.findRequiredViewAsType(source, R.id.layout_inter_collection, "field 'mInterCollGroup'", View.class);
        target.mNewBg = Utils.findRequiredViewAsType(source, R.id.new_bg, "field 'mNewBg'", ImageView.class);
        target.mNewIcon = Utils.findRequiredViewAsType(source, R.id.new_img, "field 'mNewIcon'", ImageView.class);
        target.mBoardIcon = Utils.findRequiredViewAsType(source, R.id.board_bg, "field 'mBoardIcon'", ImageView.class);
        target.mBoardName = Utils.findRequiredViewAsType(source, R.id.tv_board_name, "field 'mBoardName'", TextView.class);
        // Every view in this list must exist in the layout. All of them route to the one clickView
        // method, which tells them apart by the view passed in.
        int[] ids = {R.id.btn_op_play, R.id.btn_comment_top, R.id.btn_comment, R.id.btn_op_add, R.id.my_icon, R.id.user_icon, R.id.user_name, R.id.my_name, R.id.iv_set_my, R.id.btn_share_top};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            View view = Utils.findRequiredView(source, ids[i], "method 'clickView'");
            clickViews[i] = view;
            // ButterKnife's debouncing listener drops a click that arrives before the main thread
            // has run again after the previous one. A quick double tap therefore calls clickView
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clickView(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        FireBaseSonglistDetailsActivity target = this.target;
        // A second unbind throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The views are nulled so the activity holds none of them after unbind.
        target.mTitleBackg = null;
        target.mViewStatus = null;
        target.mDetailTopbar = null;
        target.mIvComment = null;
        target.mIvCollView = null;
        target.mColltoolbar = null;
        target.mAppbarLayout = null;
        target.mRecView = null;
        target.mEmpty = null;
        target.mSmartRefresh = null;
        target.mSonglistMy = null;
        target.mSonglistInter = null;
        target.mSonglistNew = null;
        target.mSonglistWeekMonth = null;
        target.mMySonglistIcon = null;
        target.mMySonglistBg = null;
        target.mMySonglistName = null;
        target.mMyName = null;
        target.mMyIcon = null;
        target.mInterSonglistIcon = null;
        target.mInterSonglistBg = null;
        target.mInterSonglistName = null;
        target.mUserName = null;
        target.mUserIcon = null;
        target.mInterCollTv = null;
        target.mInterCollGroup = null;
        target.mNewBg = null;
        target.mNewIcon = null;
        target.mBoardIcon = null;
        target.mBoardName = null;
        // Removing the listeners drops the reference to the activity that each listener holds
        // through target.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
