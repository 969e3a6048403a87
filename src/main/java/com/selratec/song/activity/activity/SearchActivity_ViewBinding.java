/*
 * Binds SearchActivity's views for Butter Knife. The constructor finds each required view in
 * source, casts it into the activity's fields, and gives five views a debouncing listener that
 * calls SearchActivity.clickView. Those five clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the activity's fields. unbind works
 * once per binding.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    public SearchActivity target;

    public View viewBack;

    public View viewClearInput;

    /**
     * Holds the iv_search view.
     */
    public View viewMine;

    /**
     * Holds the tv_del_his view.
     */
    public View viewSearch;

    public View viewRoot;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the text argument is used only
        // in that error message.
        view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'clickView'");
        target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
        viewRoot = view;
        // Root clicks also go to clickView, so clickView sees the root view's id as well as the
        // buttons' ids.
        view.setOnClickListener(new SearchRootClickListener(target));
        target.mViewStatus = Utils.findRequiredView(source, R.id.view_bar_status, "field 'mViewStatus'");
        target.mEtView = Utils.castView(Utils.findRequiredView(source, R.id.et_video, "field 'mEtView'"), R.id.et_video, "field 'mEtView'", EditText.class);
        target.mHisFlow = Utils.castView(Utils.findRequiredView(source, R.id.his_flow, "field 'mHisFlow'"), R.id.his_flow, "field 'mHisFlow'", TagFlowLayout.class);
        target.mPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'", ViewPager.class);
        target.mHotView = Utils.castView(Utils.findRequiredView(source, R.id.hotView, "field 'mHotView'"), R.id.hotView, "field 'mHotView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'mIvClearInput' and method 'clickView'");
        target.mIvClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'mIvClearInput'", ImageView.class);
        viewClearInput = view;
        view.setOnClickListener(new SearchClearClickListener(target));
        target.mPagerGroup = Utils.castView(Utils.findRequiredView(source, R.id.pager_group, "field 'mPagerGroup'"), R.id.pager_group, "field 'mPagerGroup'", ConstraintLayout.class);
        // iv_back, iv_search and tv_del_his are bound for clicks only; the activity has no field
        // for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        viewBack = view;
        view.setOnClickListener(new SearchBackClickListener(target));
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'clickView'");
        viewMine = view;
        view.setOnClickListener(new SearchSecondClickListener(target));
        view = Utils.findRequiredView(source, R.id.tv_del_his, "method 'clickView'");
        viewSearch = view;
        view.setOnClickListener(new SearchThirdClickListener(target));
    }

    @Override
    @CallSuper
    public final void unbind() {
        SearchActivity target = this.target;
        // A second unbind stops at this check and throws, rather than reaching the listener views,
        // which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.mViewStatus = null;
        target.mEtView = null;
        target.mHisFlow = null;
        target.mPager = null;
        target.mHotView = null;
        target.mIvClearInput = null;
        target.mPagerGroup = null;

        // Removing the listeners stops the views from holding listeners that hold the activity.
        viewRoot.setOnClickListener(null);
        viewRoot = null;
        viewClearInput.setOnClickListener(null);
        viewClearInput = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMine.setOnClickListener(null);
        viewMine = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
