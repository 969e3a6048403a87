/*
 * Binds ShareActivity's views for Butter Knife. The constructor finds and casts each required view
 * into the activity's fields, and puts a debouncing listener on add_group and iv_delete, both
 * calling ShareActivity.clickView. Those two views are kept here so unbind can detach their
 * listeners after clearing the activity's fields. unbind may run only once.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;

import butterknife.internal.Utils;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    public ShareActivity target;

    public View viewAddGroup;

    public View viewDelete;

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        View view;
        // Any id missing from source makes findRequiredView throw, naming the field given in the
        // text argument.
        target.mEtView = Utils.castView(Utils.findRequiredView(source, 2131362152, "field 'mEtView'"), 2131362152, "field 'mEtView'", EditText.class);
        target.mRecView = Utils.castView(Utils.findRequiredView(source, R.id.recView, "field 'mRecView'"), R.id.recView, "field 'mRecView'", RecyclerView.class);
        // add_group is both stored as mAddGroup and made clickable, so one view object serves both
        // roles.
        view = Utils.findRequiredView(source, R.id.add_group, "field 'mAddGroup' and method 'clickView'");
        target.mAddGroup = Utils.castView(view, R.id.add_group, "field 'mAddGroup'", ConstraintLayout.class);
        viewAddGroup = view;
        view.setOnClickListener(new ShareAddGroupClickListener(target));
        target.mMusicSonglistGroup = Utils.castView(Utils.findRequiredView(source, R.id.music_songlist_group, "field 'mMusicSonglistGroup'"), R.id.music_songlist_group, "field 'mMusicSonglistGroup'", ConstraintLayout.class);
        target.mIvIcon = Utils.castView(Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'"), R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvType = Utils.castView(Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvSinger = Utils.castView(Utils.findRequiredView(source, R.id.tv_singer, "field 'mTvSinger'"), R.id.tv_singer, "field 'mTvSinger'", TextView.class);
        // iv_delete is bound only for clicks; ShareActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'clickView'");
        viewDelete = view;
        view.setOnClickListener(new ShareDeleteClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtView = null;
        target.mRecView = null;
        target.mAddGroup = null;
        target.mMusicSonglistGroup = null;
        target.mIvIcon = null;
        target.mTvType = null;
        target.mTvName = null;
        target.mTvSinger = null;

        // Detaching the listeners drops the views' references to the activity through them.
        viewAddGroup.setOnClickListener(null);
        viewAddGroup = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
