/*
 * Wires a MineFragment to its inflated layout through Butter Knife. The constructor looks up each
 * required child by resource id and stores the typed views in the fragment's fields. It also
 * attaches debounced click listeners that all call the fragment's single clickView handler. The
 * binding keeps its own reference to every clicked view so that unbind can later detach the
 * listeners, and unbind also clears the fragment's fields. The constructor runs once per inflated
 * view, before the fragment reads those fields, and unbind may succeed only once after that.
 */
package com.selratec.song.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It is set in the constructor and nulled by unbind, which uses that null
     * to detect a second unbind call.
     */
    public MineFragment target;
    /**
     * These views are both stored in a fragment field and clicked; they are kept here only so
     * unbind can remove their listeners.
     */
    public View iconView, songlistAddView;
    /**
     * These views only get a click listener and are not exposed on the fragment; they are held
     * here for the same listener cleanup.
     */
    public View shortcutView, friendsView, noticesView, visitorsView, optionView, collView, songlistView;

    /**
     * Each findRequiredView throws IllegalStateException with the quoted description if the id is
     * absent, and castView throws if the view is not of the given class. A layout missing any of
     * these children therefore fails here rather than later with a null field.
     */
    public MineFragment_ViewBinding(final MineFragment fragment, View view) {
        this.target = fragment;
        // The icon is looked up once and used both for the typed field and as the click target,
        // because one id serves both roles.
        View icon = Utils.findRequiredView(view, 2131362313, "field 'mIvIcon' and method 'clickView'");
        fragment.mIvIcon = Utils.castView(icon, 2131362313, "field 'mIvIcon'", ImageView.class);
        this.iconView = icon;
        // DebouncingOnClickListener drops repeated taps that arrive before its debounce resets.
        // The handler receives the clicked view, so clickView can branch on its id.
        icon.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        fragment.mTvName = Utils.castView(Utils.findRequiredView(view, 2131362988, "field 'mTvName'"), 2131362988, "field 'mTvName'", TextView.class);
        fragment.mTvQianming = Utils.castView(Utils.findRequiredView(view, 2131362999, "field 'mTvQianming'"), 2131362999, "field 'mTvQianming'", TextView.class);
        fragment.mTvCollNum = Utils.castView(Utils.findRequiredView(view, 2131362945, "field 'mTvCollNum'"), 2131362945, "field 'mTvCollNum'", TextView.class);
        fragment.mRvLib = Utils.castView(Utils.findRequiredView(view, 2131362777, "field 'mRvLib'"), 2131362777, "field 'mRvLib'", RecyclerView.class);
        fragment.commonTabLayout = Utils.castView(Utils.findRequiredView(view, 2131362830, "field 'commonTabLayout'"), 2131362830, "field 'commonTabLayout'", CommonTabLayout.class);
        fragment.mTvSonglistType = Utils.castView(Utils.findRequiredView(view, 2131363009, "field 'mTvSonglistType'"), 2131363009, "field 'mTvSonglistType'", TextView.class);
        fragment.mTvSonglistNum = Utils.castView(Utils.findRequiredView(view, 2131363008, "field 'mTvSonglistNum'"), 2131363008, "field 'mTvSonglistNum'", TextView.class);
        fragment.mRvSonglist = Utils.castView(Utils.findRequiredView(view, 2131362785, "field 'mRvSonglist'"), 2131362785, "field 'mRvSonglist'", RecyclerView.class);
        fragment.mTvFriendsNum = Utils.castView(Utils.findRequiredView(view, 2131362964, "field 'mTvFriendsNum'"), 2131362964, "field 'mTvFriendsNum'", TextView.class);
        fragment.mTvNoticesNum = Utils.castView(Utils.findRequiredView(view, 2131362992, "field 'mTvNoticesNum'"), 2131362992, "field 'mTvNoticesNum'", TextView.class);
        fragment.mTvVisitorsNum = Utils.castView(Utils.findRequiredView(view, 2131363025, "field 'mTvVisitorsNum'"), 2131363025, "field 'mTvVisitorsNum'", TextView.class);
        // These three are kept as plain View, so no castView is needed and any view type at these
        // ids is accepted.
        fragment.mIvFriendsRed = Utils.findRequiredView(view, 2131363051, "field 'mIvFriendsRed'");
        fragment.mIvNoticesRed = Utils.findRequiredView(view, 2131363067, "field 'mIvNoticesRed'");
        fragment.mIvVisitorsRed = Utils.findRequiredView(view, 2131363084, "field 'mIvVisitorsRed'");
        View songlistAdd = Utils.findRequiredView(view, 2131362355, "field 'mIvSonglistAdd' and method 'clickView'");
        fragment.mIvSonglistAdd = Utils.castView(songlistAdd, 2131362355, "field 'mIvSonglistAdd'", ImageView.class);
        this.songlistAddView = songlistAdd;
        songlistAdd.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        fragment.mIvCollIcon = Utils.castView(Utils.findRequiredView(view, 2131362296, "field 'mIvCollIcon'"), 2131362296, "field 'mIvCollIcon'", ImageView.class);
        // From here on the views carry only a click listener, and the binding's fields are the
        // only references kept to them.
        View shortcut = Utils.findRequiredView(view, 2131363077, "method 'clickView'");
        this.shortcutView = shortcut;
        shortcut.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        View friends = Utils.findRequiredView(view, 2131363050, "method 'clickView'");
        this.friendsView = friends;
        friends.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        View notices = Utils.findRequiredView(view, 2131363066, "method 'clickView'");
        this.noticesView = notices;
        notices.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        View visitors = Utils.findRequiredView(view, 2131363083, "method 'clickView'");
        this.visitorsView = visitors;
        visitors.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        View option = Utils.findRequiredView(view, 2131363046, "method 'clickView'");
        this.optionView = option;
        option.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        View coll = Utils.findRequiredView(view, 2131362946, "method 'clickView'");
        this.collView = coll;
        coll.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
        // Counting the two above, nine views in all route to the same clickView method.
        View songlist = Utils.findRequiredView(view, 2131362356, "method 'clickView'");
        this.songlistView = songlist;
        songlist.setOnClickListener(new DebouncingOnClickListener() {@Override public final void doClick(View view) {fragment.clickView(view);}});
    }

    /**
     * Clears in two passes: first the fragment's view fields, so it holds no stale views, then
     * each click listener together with the binding's own reference to that view.
     */
    @Override
    @CallSuper
    public final void unbind() {
        MineFragment mineFragment = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (mineFragment == null) {throw new IllegalStateException("Bindings already cleared.");}
        // target is nulled before the fields are cleared, so the check above trips on any later
        // call even though the local copy is still used below.
        this.target = null;
        mineFragment.mIvIcon = null;
        mineFragment.mTvName = null;
        mineFragment.mTvQianming = null;
        mineFragment.mTvCollNum = null;
        mineFragment.mRvLib = null;
        mineFragment.commonTabLayout = null;
        mineFragment.mTvSonglistType = null;
        mineFragment.mTvSonglistNum = null;
        mineFragment.mRvSonglist = null;
        mineFragment.mTvFriendsNum = null;
        mineFragment.mTvNoticesNum = null;
        mineFragment.mTvVisitorsNum = null;
        mineFragment.mIvFriendsRed = null;
        mineFragment.mIvNoticesRed = null;
        mineFragment.mIvVisitorsRed = null;
        mineFragment.mIvSonglistAdd = null;
        mineFragment.mIvCollIcon = null;
        // Removing each listener drops the anonymous listener object, which captures the fragment.
        this.iconView.setOnClickListener(null);
        this.iconView = null;
        this.songlistAddView.setOnClickListener(null);
        this.songlistAddView = null;
        this.shortcutView.setOnClickListener(null);
        this.shortcutView = null;
        this.friendsView.setOnClickListener(null);
        this.friendsView = null;
        this.noticesView.setOnClickListener(null);
        this.noticesView = null;
        this.visitorsView.setOnClickListener(null);
        this.visitorsView = null;
        this.optionView.setOnClickListener(null);
        this.optionView = null;
        this.collView.setOnClickListener(null);
        this.collView = null;
        this.songlistView.setOnClickListener(null);
        this.songlistView = null;
    }
}
