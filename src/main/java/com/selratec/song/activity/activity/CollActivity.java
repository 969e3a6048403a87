/*
 * Shows a one-tab collection screen: a tab strip above a pager that holds a single CollFragment
 * created with type 0. getLayoutView inflates the layout and checks that its required children
 * exist. The mPager and mTablayout fields, filled by CollActivity_ViewBinding, are used in
 * initObservers to build the tab and the page. The tab-select and page-change listeners both
 * receive this activity.
 */
package com.selratec.song.activity.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import butterknife.BindView;

import com.selratec.song.activity.fragment.CollFragment;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MainItemEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.bts.song.lyric.free.music.download.R;

import java.util.ArrayList;

import app.listeners.CollPageChangeListener;
import app.listeners.CollTabSelectListener;

import pager.FragmentAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;

public class CollActivity extends BaseActivity {
    @BindView(2131363069)
    public ViewPager mPager;
    @BindView(2131362870)
    public CommonTabLayout mTablayout;
    /**
     * Pages passed to the FragmentAdapter in initObservers; the entry at position 0 is the page
     * shown under tab 0.
     */
    public ArrayList fragments = new ArrayList<>();

    @Override public final View getLayoutView() {
        View inflate = getLayoutInflater().inflate(2131558429, (ViewGroup) null, false);
        int i = 2131361981;
        // The five required children are checked in turn, and i always holds the ID of the one
        // being checked, so the exception names the first missing view. The ConstraintLayout root
        // is returned only when all five are present.
        if (((BannerView) ViewBindings.findChildViewById(inflate, 2131361981)) != null) {
            i = 2131362665;
            if (((PlayerView) ViewBindings.findChildViewById(inflate, 2131362665)) != null) {
                i = 2131362870;
                if (((CommonTabLayout) ViewBindings.findChildViewById(inflate, 2131362870)) != null) {
                    i = R.id.toolbar;
                    if (((BaseTopBar) ViewBindings.findChildViewById(inflate, R.id.toolbar)) != null) {
                        i = 2131363069;
                        if (((ViewPager) ViewBindings.findChildViewById(inflate, 2131363069)) != null) {
                            return (ConstraintLayout) inflate;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // com.selratec.song.app.BaseActivity
    public final void initPermission() {
    }

    @Override // com.selratec.song.app.BaseActivity
    public final void initObservers() {
        // The title is replaced only when the launching intent carries a non-empty INTENT_KEY
        // string; a null or empty extra keeps the default title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("INTENT_KEY"))) {
            this.topBar.setMidTitleText(getString(com.bts.song.lyric.free.music.download.R.string.other_coll));
        }
        // Exactly one tab entry and one fragment are created, so tab index 0 and page index 0
        // refer to the same content.
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        arrayList.add(new MainItemEntity(getString(com.bts.song.lyric.free.music.download.R.string.coll_type_music)));
        this.mTablayout.setTabData(arrayList);
        Fragment collFragment = new CollFragment();
        // The type is passed as a fragment argument rather than a constructor value, so it stays
        // in the bundle when the fragment is recreated.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        collFragment.setArguments(bundle);
        this.fragments.add(collFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this.fragments);
        this.mPager.setAdapter(adapter);
        this.mPager.setCurrentItem(0);
        // The listeners are attached after the adapter is set and item 0 is selected, so that
        // initial selection is never reported to CollPageChangeListener.
        this.mTablayout.setOnTabSelectListener(new CollTabSelectListener(this));
        this.mPager.addOnPageChangeListener(new CollPageChangeListener(this));
    }

    @Override // com.selratec.song.app.BaseActivity
    public final void initListeners() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
