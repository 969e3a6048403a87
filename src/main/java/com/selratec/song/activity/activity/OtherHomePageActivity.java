/*
 * Shows another user's profile from a UserEntity passed in the launching Intent: avatar, name,
 * signature and a sex icon, above a two-tab pager. getLayoutView inflates the screen and checks
 * that every required child exists. initObservers relies on the annotated view fields already
 * being bound, fills the header, and builds two HomePagerFragment pages that differ only in their
 * "type" argument (0 and 1). Two listeners given this activity are then attached to the tab layout
 * and the pager.
 */
package com.selratec.song.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.fragment.HomePagerFragment;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.emptysdk.BannerView;
import com.selratec.song.entity.MainItemEntity;
import com.selratec.song.entity.UserEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.listeners.OtherHomePageTabListener;
import app.listeners.PagerSyncListener;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class OtherHomePageActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    public ViewPager mPager;
    @BindView(R.id.platformTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.mIvIcon)
    public ImageView mIvIcon;
    @BindView(R.id.mIvSex)
    public ImageView mIvSex;
    @BindView(R.id.mTvName)
    public TextView mTvName;
    @BindView(R.id.mTvQianming)
    public TextView mTvQianming;
    /**
     * Raw list of the pager's fragments; it stays null until initObservers runs, then holds the
     * type-0 fragment at index 0 and the type-1 fragment at index 1.
     */
    public ArrayList fragments;

    // Inflates the layout and fails with the resource name of the first required view that is missing.
    @Override
    public final View getLayoutView() {
        // Inflated with no parent and not attached; the caller receives the root view and decides
        // where it goes.
        View inflate = getLayoutInflater().inflate(2131558443, null, false);
        // i always holds the id being checked, so the exception names the first missing view; for
        // example, if mIvSex is absent, i is R.id.mIvSex when the chain falls through.
        int i = R.id.banner;
        // Each lookup result is only tested for null and then discarded; the real field assignment
        // happens through the @BindView bindings.
        if (((BannerView) ViewBindings.findChildViewById(inflate, R.id.banner)) != null) {
            i = R.id.mIvIcon;
            if (((RoundedImageView) ViewBindings.findChildViewById(inflate, R.id.mIvIcon)) != null) {
                i = R.id.mIvSex;
                if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.mIvSex)) != null) {
                    i = R.id.app;
                    if (((PlayerView) ViewBindings.findChildViewById(inflate, R.id.app)) != null) {
                        i = R.id.platformTabLayout;
                        if (((CommonTabLayout) ViewBindings.findChildViewById(inflate, R.id.platformTabLayout)) != null) {
                            i = R.id.toolbar;
                            if (((BaseTopBar) ViewBindings.findChildViewById(inflate, R.id.toolbar)) != null) {
                                i = R.id.mTvName;
                                if (((TextView) ViewBindings.findChildViewById(inflate, R.id.mTvName)) != null) {
                                    i = R.id.mTvQianming;
                                    if (((TextView) ViewBindings.findChildViewById(inflate, R.id.mTvQianming)) != null) {
                                        i = R.id.viewPager;
                                        if (((ViewPager) ViewBindings.findChildViewById(inflate, R.id.viewPager)) != null) {
                                            // The root is returned cast to ConstraintLayout, so a
                                            // layout with a different root type fails here with a
                                            // ClassCastException.
                                            return (ConstraintLayout) inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Nothing to set up here; the tab and pager listeners are attached at the end of
     * initObservers.
     */
    @Override
    public final void initListeners() {
    }

    @Override
    public final void initObservers() {
        // Expects the launcher to have put a UserEntity Parcelable under "INTENT_KEY"; every later
        // line reads from it.
        UserEntity userEntity = (UserEntity) getIntent().getParcelableExtra("INTENT_KEY");
        // The same drawable serves as both placeholder and error image, so a missing or failed
        // logo looks the same as one still loading.
        Glide.with(this).load(userEntity.getLogo()).placeholder(2131230993).error(2131230993).into(this.mIvIcon);
        this.mTvName.setText(userEntity.getName());
        this.mTvQianming.setText(userEntity.getSignature());
        // Only sex values 0 and 1 get an icon; any other value hides the view with INVISIBLE,
        // which keeps its space in the layout.
        if (userEntity.getSex() == 0) {
            this.mIvSex.setImageResource(2131231448);
        } else if (userEntity.getSex() == 1) {
            this.mIvSex.setImageResource(2131231449);
        } else {
            this.mIvSex.setVisibility(View.INVISIBLE);
        }
        // Tab order must match fragment order: tab 0 (home_page) pairs with the type-0 fragment
        // and tab 1 (dynamic) with the type-1 fragment.
        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> arrayList = new ArrayList<>();
        arrayList.add(new MainItemEntity(getString(R.string.home_page)));
        arrayList.add(new MainItemEntity(getString(R.string.dynamic)));
        this.commonTabLayout.setTabData(arrayList);
        ArrayList arrayList2 = new ArrayList();
        this.fragments = arrayList2;
        Fragment fragment = new HomePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        arrayList2.add(fragment);
        Fragment fragment1 = new HomePagerFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        fragment1.setArguments(bundle1);
        this.fragments.add(fragment1);
        // The adapter receives the same list the activity keeps in fragments, built just above.
        this.mPager.setAdapter(new pager.FragmentAdapter(getSupportFragmentManager(), this.fragments));
        // Both sync listeners are registered only after the adapter is set, so neither can react
        // before the pager has its pages.
        this.commonTabLayout.setOnTabSelectListener(new OtherHomePageTabListener(this));
        this.mPager.addOnPageChangeListener(new PagerSyncListener(this));
    }

    /**
     * No runtime permissions are requested for this screen.
     */
    @Override
    public final void initPermission() {
    }

}
