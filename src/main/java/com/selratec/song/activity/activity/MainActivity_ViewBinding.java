/*
 * Binds MainActivity's widget fields to views found by resource id under a root view and wires
 * their click handling, following the pattern ButterKnife generates. The constructor does all the
 * work at once. It looks up each required view under source, casts it to the field's widget type
 * and stores it on the target. Clickable views also get a debounced listener that forwards to
 * MainActivity.clickView and are kept in this object's own fields, so that unbind, called once
 * when the views go away, can detach every listener and null out both those fields and the
 * target's widget fields.
 */
package com.selratec.song.activity.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.bts.song.lyric.free.music.download.R;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.kyleduo.switchbutton.SwitchButton;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  public MainActivity target;

  /**
   * This field and the view fields below each keep a clickable view only so unbind can remove its
   * listener; nothing else in this class reads them.
   */
  public View viewIcon;

  public View viewLogin;

  public View viewChange;

  public View viewSignout;

  public View viewBind;

  public View viewCloud;

  public View viewTimer;

  public View viewUpgrade;

  public View viewAbout;

  public View viewLyric;

  public View viewClear;

  public View viewLyricSave;

  public View viewPlaySource;

  public View viewStop;

  public View view3BtnPause;
  public View viewFeedback;
  public View viewSearch;
  public View viewEditInfo;
  public View viewCancelAccount;

  /**
   * source is the root searched for every id, and target's fields are overwritten in the order
   * listed. A missing id or a view of the wrong widget type makes the ButterKnife helpers throw
   * partway through, leaving the fields assigned before that point set.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view across its lookup, cast, storage in a field
    // and listener attachment.
    View view;
    target.mPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTablayout = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'mTablayout'"), R.id.tabs, "field 'mTablayout'", CommonTabLayout.class);
    target.mDrawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"), R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mViewStatus2 = Utils.findRequiredView(source, R.id.view_status2, "field 'mViewStatus2'");
    // For views that are both a field and clickable, the description names the field and clickView
    // together, so a lookup failure message points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon' and method 'clickView'");
    target.mIvIcon = Utils.castView(view, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    viewIcon = view;
    // The listener holds the target itself, so this view keeps the activity reachable until unbind
    // removes the listener.
    view.setOnClickListener(new SeventhClickListener(target));
    target.mTvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'mLoginView' and method 'clickView'");
    target.mLoginView = Utils.castView(view, R.id.ll_login, "field 'mLoginView'", LinearLayout.class);
    viewLogin = view;
    view.setOnClickListener(new EighthClickListener(target));
    target.mSousuolayout = Utils.castView(Utils.findRequiredView(source, R.id.mAppBartLayout, "field 'mSousuolayout'"), R.id.mAppBartLayout, "field 'mSousuolayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_change, "field 'mChangeView' and method 'clickView'");
    target.mChangeView = Utils.castView(view, R.id.ll_change, "field 'mChangeView'", LinearLayout.class);
    viewChange = view;
    view.setOnClickListener(new NinthClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_signout, "field 'mSignoutView' and method 'clickView'");
    target.mSignoutView = Utils.castView(view, R.id.ll_signout, "field 'mSignoutView'", LinearLayout.class);
    viewSignout = view;
    view.setOnClickListener(new TenthClickListener(target));
    target.mTvSubtitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_subtitle, "field 'mTvSubtitle'"), R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mTvTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_timer, "field 'mTvTime'"), R.id.tv_timer, "field 'mTvTime'", TextView.class);
    target.mSbScreenLock = Utils.castView(Utils.findRequiredView(source, R.id.sb_screen_lock, "field 'mSbScreenLock'"), R.id.sb_screen_lock, "field 'mSbScreenLock'", SwitchButton.class);
    target.mTvVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"), R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvCache = Utils.castView(Utils.findRequiredView(source, R.id.tv_cache, "field 'mTvCache'"), R.id.tv_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bind, "field 'mBindView' and method 'clickView'");
    target.mBindView = Utils.castView(view, R.id.ll_bind, "field 'mBindView'", ConstraintLayout.class);
    viewBind = view;
    view.setOnClickListener(new EleventhClickListener(target));
    // From here on, views are bound for clicks only: nothing is stored on the target, only in this
    // object's field so unbind can find the view again.
    view = Utils.findRequiredView(source, R.id.ll_rating, "method 'clickView'");
    viewCloud = view;
    view.setOnClickListener(new TwelfthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_timing, "method 'clickView'");
    viewTimer = view;
    view.setOnClickListener(new ThirteenthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_upgrade, "method 'clickView'");
    viewUpgrade = view;
    view.setOnClickListener(new FourteenthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'clickView'");
    viewAbout = view;
    view.setOnClickListener(new FifteenthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_lyric, "method 'clickView'");
    viewLyric = view;
    view.setOnClickListener(new FirstClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_cache, "method 'clickView'");
    viewClear = view;
    view.setOnClickListener(new SecondClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_lyric_save, "method 'clickView'");
    viewLyricSave = view;
    view.setOnClickListener(new ThirdClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_play_source, "method 'clickView'");
    viewPlaySource = view;
    view.setOnClickListener(new FourthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_stop, "method 'clickView'");
    viewStop = view;
    view.setOnClickListener(new FifthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_3btn_pause, "method 'clickView'");
    view3BtnPause = view;
    view.setOnClickListener(new SixthClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'clickView'");
    viewFeedback = view;
    // Every listener class just forwards to clickView, so the clicked view passed in is the only
    // thing that tells these views apart.
    view.setOnClickListener(new FirstClickListener(target));
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'clickView'");
    viewEditInfo = view;
    view.setOnClickListener(new FirstClickListener(target));
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'clickView'");
    viewCancelAccount = view;
    view.setOnClickListener(new FirstClickListener(target));
    view = Utils.findRequiredView(source, R.id.search, "method 'clickView'");
    viewSearch = view;
    view.setOnClickListener(new FirstClickListener(target));
  }

  /**
   * Releases everything the constructor set up. It must run at most once per binding, and a
   * repeated call throws IllegalStateException rather than failing later on null fields.
   */
  @Override
  @CallSuper
  public final void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so from here on the binding counts as released and any
    // further call is rejected by the check above.
    this.target = null;

    // Resets all sixteen widget fields the constructor assigned on the target, so the activity no
    // longer references these views.
    target.mPager = null;
    target.mTablayout = null;
    target.mDrawerLayout = null;
    target.mViewStatus2 = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mLoginView = null;
    target.mSousuolayout = null;
    target.mChangeView = null;
    target.mSignoutView = null;
    target.mTvSubtitle = null;
    target.mTvTime = null;
    target.mSbScreenLock = null;
    target.mTvVersion = null;
    target.mTvCache = null;
    target.mBindView = null;

    // Removing each listener drops the view's path to the activity through that listener, and
    // nulling the field right after means this binding keeps no view either; there is one such
    // pair for each of the nineteen view fields.
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewSignout.setOnClickListener(null);
    viewSignout = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewCloud.setOnClickListener(null);
    viewCloud = null;
    viewTimer.setOnClickListener(null);
    viewTimer = null;
    viewUpgrade.setOnClickListener(null);
    viewUpgrade = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewLyric.setOnClickListener(null);
    viewLyric = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewLyricSave.setOnClickListener(null);
    viewLyricSave = null;
    viewPlaySource.setOnClickListener(null);
    viewPlaySource = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    view3BtnPause.setOnClickListener(null);
    view3BtnPause = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewEditInfo.setOnClickListener(null);
    viewEditInfo = null;
    viewCancelAccount.setOnClickListener(null);
    viewCancelAccount = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
