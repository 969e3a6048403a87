/*
 * Runs the app's main screen: a three-page pager of fragments under a tab strip, plus a side
 * drawer with account, cache, sleep-timer, rating, upgrade and lock-screen controls. getLayoutView
 * inflates the layout and checks that the drawer's views are present. initListeners builds the
 * presenter. initObservers requests ad consent, restores or creates the four fragments and wires
 * tabs to pages. initPermission asks for storage or media access, which leads to checkFirstLaunch,
 * picks at most one startup dialog and fills the drawer. Login state, counters and switches are
 * kept as LoginUtils preference keys, which several methods here read and write.
 */
package com.selratec.song.activity.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import io.reactivex.rxjava3.core.Observable;
import androidx.activity.result.contract.ActivityResultContracts;
import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.activity.fragment.FindFragment;
import com.selratec.song.activity.fragment.FriendsFragment;
import com.selratec.song.activity.fragment.MineFragment;
import com.selratec.song.activity.fragment.YoutubeFragment;
import com.selratec.song.activity.popup.ATimingPopup;
import com.selratec.song.activity.popup.RatingPopup;
import com.selratec.song.activity.popup.TongbuPopup;
import com.selratec.song.app.App;
import com.selratec.song.app.BaseActivity;
import com.selratec.song.entity.MainItemEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.core.gamecore.AdSdk;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.kyleduo.switchbutton.SwitchButton;
import com.library.musicplay.BaseApp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.safedk.android.utils.Logger;

import pager.FragmentAdapter;

import app.ads4.AppConfig;
import app.ads4.ConsentInfoFailureHandler;
import app.ads4.ConsentInfoUpdateHandler;

import app.util.VersionUtils;

import androidx.core.content.ContextCompat;


import ui.binding.DrawerLayoutBinding;

import app.di.RepositoryFactory;

import app.util.EventBusWrapper;
import org.greenrobot.eventbus.Subscribe;

import com.bumptech.glide.Glide;

import app.listeners.MainDialogClickListener;
import app.listeners.LockScreenCheckListener;
import app.listeners.MainSyncClickListener;
import app.listeners.MainNoopClickListener;
import app.listeners.StoragePermissionListener;
import app.listeners.MainPageListener;
import app.listeners.SongListSource;
import app.listeners.MainPagerCallback;
import app.listeners.MainClickListener;
import app.util.CacheUtils;

import java.util.ArrayList;
import java.util.Objects;

import loader.DataLoader;

import app.mine.contract.MainView;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

import app.mine.presenter.InterstitialCallback;
import app.mine.presenter.MainPresenter;
import presenter.MainSubscriber;
import presenter.MusicLoader;
import presenter.SyncSubscriber;


import rxresult.ResultCallback;

import store.AppStoreNavigator;

import com.flyco.tablayout.listener.CustomTabEntity;

import handler.LoadMoreListener;

import androidx.viewbinding.ViewBindings;

import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;

/**
 * The presenter is the MainPresenter built in initListeners. Work started in initPermission and
 * checkFirstLaunch reaches its view through presenter.view, cast to MainView so bindToLifecycle
 * can be applied.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    public static final int DEFAULT_MODE = 0;
    /**
     * Created lazily by either the startup rating check or the drawer's rating row, so both routes
     * reuse one popup whose listener is onRated.
     */
    public RatingPopup ratingPopup;
    /**
     * Created on the first tap of the timing row and reused after that, keeping the listener
     * attached at creation.
     */
    public ATimingPopup timingPopup;
    /**
     * Bound by ButterKnife; initObservers gives it three tab entries whose order must match
     * fragmentList.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tablayout)
    public CommonTabLayout mTablayout;
    /**
     * onBackPressed closes its START drawer before any exit handling.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.drawerLayout)
    public DrawerLayout mDrawerLayout;
    /**
     * Holds exactly three pages; initObservers sets its adapter and offscreen limit.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.pager)
    public ViewPager mPager;
    /**
     * Used as page 0 only when the remote tab count is above 2, yet it is always created or
     * restored, so onSaveInstanceState can read it.
     */
    public FindFragment findFragment;
    /**
     * initObservers gives this view top padding through VersionUtils.setStatusBarPadding.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.mViewStatus2)
    public View mViewStatus2;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_version)
    public TextView mTvVersion;
    /**
     * fragment列表
     */
    public ArrayList fragmentList = new ArrayList<>();
    /**
     * Milliseconds of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    public long lastBackPressTime;
    /**
     * True between onPause and onResume, false otherwise.
     */
    public boolean isPaused;
    /**
     * Created and shown only on the first-launch sync path in checkFirstLaunch; dismissSyncPopup
     * closes it when it exists.
     */
    public TongbuPopup syncPopup;
    /**
     * Page 0 when the remote tab count is 2 or less; saved under key "fragment2".
     */
    public YoutubeFragment youtubeFragment;
    /**
     * Always page 1; saved and restored under key "fragment3".
     */
    public FriendsFragment friendsFragment;
    /**
     * Shown with the login row when USER_LOGIN is false and hidden (INVISIBLE) when it is true.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_bind)
    public ConstraintLayout mBindView;
    /**
     * The "change" row; visible only while USER_LOGIN is true.
     */
    @SuppressLint("NonConstantResourceId")

    @BindView(R.id.rl_change)
    public LinearLayout mChangeView;
    /**
     * Built at the end of getLayoutView; refreshUserInfo uses its viewContainer, so it must be set
     * before that runs.
     */
    public DrawerLayoutBinding binding;
    /**
     * The sign-out row; visible only while USER_LOGIN is true.
     */
    @SuppressLint("NonConstantResourceId")

    @BindView(R.id.rl_signout)
    public LinearLayout mSignoutView;
    /**
     * The login row; visible only while USER_LOGIN is false.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_login)
    public LinearLayout mLoginView;
    /**
     * Always page 2. checkFirstLaunch and onSaveInstanceState dereference it without a null check,
     * so initObservers must have run first.
     */
    public MineFragment mineFragment;
    /**
     * Shows the sleep timer's remaining time as mm:ss; setTimeText hides it when the time is zero
     * or less.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    /**
     * Receives the formatted cache size through setCacheText.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_cache)
    public TextView mTvCache;
    public boolean pendingFlag;
    /**
     * Its checked state mirrors the LOCK_SCREEN preference: set from it in initPermission and
     * resynced in onActivityResult.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.sb_screen_lock)
    public SwitchButton mSbScreenLock;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.mSousuolayout)
    public AppBarLayout mSousuolayout;

    /**
     * Builds the presenter from the activity component's repository and settings. requireNonNull
     * turns a null from either getter into an immediate NullPointerException carrying the given
     * message.
     */
    @Override
    public final void initListeners() {
        RepositoryFactory factory = this.activityComponent;
        MainPresenter mainPresenter = new MainPresenter(
                Objects.requireNonNull(factory.component.getRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                Objects.requireNonNull(factory.component.getSettings(),
                        "Cannot return null from a non-@Nullable component method"));
        // Later code reads presenter.view, so this assignment must happen before initPermission or
        // checkFirstLaunch runs.
        this.presenter = mainPresenter;
    }

    /**
     * Inflates activity_main and checks, one by one, that each required child exists. Before each
     * lookup, i is set to that view's id, so the exception names the first missing view. For
     * example, if ll_logout, ll_bind and ll_cache exist but ll_feedback does not, i holds
     * R.id.ll_feedback when the chain falls through, and the message ends with that resource's
     * name. Only a few of the found views are kept in the binding; the rest are checked for
     * presence only.
     */
    @Override
    public final View getLayoutView() {
        // Passing a null parent with attachToRoot false returns the inflated root itself, which
        // becomes the content view this method returns.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int i = R.id.ll_logout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_logout);
        if (constraintLayout != null) {
            i = R.id.ll_bind;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_bind);
            if (constraintLayout2 != null) {
                i = R.id.ll_cache;
                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_cache);
                if (constraintLayout3 != null) {
                    i = R.id.ll_feedback;
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_feedback);
                    if (constraintLayout4 != null) {
                        i = R.id.ll_rating;
                        ConstraintLayout llRating = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_rating);
                        if (llRating != null) {
                            i = R.id.ll_timing;
                            ConstraintLayout llTiming = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_timing);
                            if (llTiming != null) {
                                i = R.id.ll_upgrade;
                                ConstraintLayout llUpgrade = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ll_upgrade);
                                if (llUpgrade != null) {
                                    i = R.id.iv_back;
                                    ImageView iv_back = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_back);
                                    if (iv_back != null) {
                                        i = R.id.iv_setting;
                                        ImageView iv_setting1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_setting);
                                        if (iv_setting1 != null) {
                                            i = R.id.iv_setting2;
                                            ImageView iv_setting2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_setting2);
                                            if (iv_setting2 != null) {
                                                i = R.id.iv_song_title;
                                                ImageView iv_song_title = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_song_title);
                                                if (iv_song_title != null) {
                                                    i = R.id.iv_user;
                                                    RoundedImageView iv_user = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.iv_user);
                                                    if (iv_user != null) {
                                                        i = R.id.ll_check;
                                                        ImageView ll_check = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ll_check);
                                                        if (ll_check != null) {
                                                            i = R.id.ll_del;
                                                            ImageView ll_del = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ll_del);
                                                            if (ll_del != null) {
                                                                i = R.id.ll_edit;
                                                                ImageView ll_edit = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ll_edit);
                                                                if (ll_edit != null) {
                                                                    i = R.id.ok;
                                                                    ImageView ok = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ok);
                                                                    if (ok != null) {
                                                                        i = R.id.rl_bind;
                                                                        LinearLayout rl_bind = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rl_bind);
                                                                        if (rl_bind != null) {
                                                                            i = R.id.rl_change;
                                                                            LinearLayout rl_change = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rl_change);
                                                                            if (rl_change != null) {
                                                                                i = R.id.rl_login;
                                                                                LinearLayout rl_login = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rl_login);
                                                                                if (rl_login != null) {
                                                                                    i = R.id.rl_signout;
                                                                                    LinearLayout rl_signout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rl_signout);
                                                                                    if (rl_signout != null) {
                                                                                        // The layout's root must itself be a DrawerLayout;
                                                                                        // any other root type fails this cast with a
                                                                                        // ClassCastException rather than the missing-view
                                                                                        // message.
                                                                                        DrawerLayout drawerLayout = (DrawerLayout) rootView;
                                                                                        i = R.id.sb_screen_lock;
                                                                                        SwitchButton sb_screen_lock = (SwitchButton) ViewBindings.findChildViewById(rootView, R.id.sb_screen_lock);
                                                                                        if (sb_screen_lock != null) {
                                                                                            i = R.id.tv_bind;
                                                                                            TextView tv_bind = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bind);
                                                                                            if (tv_bind != null) {
                                                                                                i = R.id.tv_change;
                                                                                                TextView tv_change = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_change);
                                                                                                if (tv_change != null) {
                                                                                                    i = R.id.tv_news;
                                                                                                    TextView tv_news = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_news);
                                                                                                    if (tv_news != null) {
                                                                                                        i = R.id.tv_signout;
                                                                                                        TextView tv_signout = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_signout);
                                                                                                        if (tv_signout != null) {
                                                                                                            i = R.id.tv_song_title;
                                                                                                            TextView tv_song_title = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_song_title);
                                                                                                            if (tv_song_title != null) {
                                                                                                                i = R.id.tv_title;
                                                                                                                TextView tv_title = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                                                                                                                if (tv_title != null) {
                                                                                                                    i = R.id.tv_title2;
                                                                                                                    TextView tv_title2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title2);
                                                                                                                    if (tv_title2 != null) {
                                                                                                                        i = R.id.view_container;
                                                                                                                        View view_container = ViewBindings.findChildViewById(rootView, R.id.view_container);
                                                                                                                        if (view_container != null) {
                                                                                                                            i = R.id.view_container2;
                                                                                                                            View view_container2 = ViewBindings.findChildViewById(rootView, R.id.view_container2);
                                                                                                                            if (view_container2 != null) {
                                                                                                                                i = R.id.view_feedback;
                                                                                                                                LinearLayout view_feedback = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.view_feedback);
                                                                                                                                if (view_feedback != null) {
                                                                                                                                    i = R.id.view_status2;
                                                                                                                                    View view_status2 = ViewBindings.findChildViewById(rootView, R.id.view_status2);
                                                                                                                                    if (view_status2 != null) {
                                                                                                                                        i = R.id.view_status3;
                                                                                                                                        View view_status3 = ViewBindings.findChildViewById(rootView, R.id.view_status3);
                                                                                                                                        if (view_status3 != null) {
                                                                                                                                            i = R.id.view_tviews;
                                                                                                                                            View view_tviews = ViewBindings.findChildViewById(rootView, R.id.view_tviews);
                                                                                                                                            if (view_tviews != null) {
                                                                                                                                                // Only the root, the logout row, both containers,
                                                                                                                                                // both status views and view_tviews are stored;
                                                                                                                                                // refreshUserInfo later uses viewContainer from
                                                                                                                                                // here.
                                                                                                                                                this.binding = new DrawerLayoutBinding(drawerLayout, constraintLayout, view_container, view_container2, view_status2, view_status3, view_tviews);
                                                                                                                                                return drawerLayout;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup above returned null; i holds the id of that first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * The permission request runs first, but its result arrives asynchronously. The rest of the
     * method goes on at once: it counts launches, shows at most one startup dialog, fills the
     * drawer and starts the cache-size calculation.
     */
    @Override
    @SuppressLint("CheckResult")
    public final void initPermission() {
        // API 33 and above asks for the media audio and image permissions; API 23 to 32 asks for
        // WRITE_EXTERNAL_STORAGE. checkFirstLaunch runs only when the callback reports granted, so
        // a denial skips both the music load and the first-launch sync offer.
        if (Build.VERSION.SDK_INT >= 33) {
            new PermissionHelper(this)
                    .request(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES)
                    .subscribe(new ResultCallback<>(granted -> {
                        if (granted) {
                            checkFirstLaunch();
                        }
                    }));
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                new PermissionHelper(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new ResultCallback<>(granted -> {
                            if (granted) {
                                checkFirstLaunch();
                            }
                        }));
            } else {
                // 无需请求，直接加载
                checkFirstLaunch();
            }
        }
        // Counts how many times this method has run. The rating branch below needs exactly 2, so
        // the popup can appear only on the second run, and only if no earlier branch in the chain
        // claims that run.
        LoginUtils.put(this, "RATINGMAIN", LoginUtils.getInt(this, "RATINGMAIN", 0) + 1);

        // The else-if chain shows at most one item, in this priority: forced-update dialog, notice
        // dialog, in-app update, rating popup.
        if (BaseApp.getInstance().getFirstEntity().getUpdateFlag() == 1) {

            String title = BaseApp.getInstance().getFirstEntity().getUpdateMessage();
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.update_message);
            }

            // A blank update message falls back to R.string.update_message. The dialog cannot be
            // cancelled by back or an outside tap.
            AlertDialog updateDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(title)
                    .setPositiveButton(R.string.ok, null)
                    .create();
            updateDialog.setCancelable(false);
            updateDialog.show();

            // getButton returns the button only after show, so this must follow show(). Setting
            // the button's own listener replaces the dialog's default handler, so OK no longer
            // dismisses the dialog by itself; MainClickListener decides what happens.
            updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(MainClickListener.instance);
        } else if (BaseApp.getInstance().getFirstEntity().getNoticeFlag() == 1) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(BaseApp.getInstance().getFirstEntity().getNoticeMessage())
                    .setPositiveButton(R.string.ok, MainNoopClickListener.instance)
                    .create().show();
        } else if (BaseApp.getInstance().getFirstEntity().getLatestVersionCode() > VersionUtils.getVersionCode(this)) {
            // UPGRADE_MAIN defaults to 1, so a first check passes for any latest version code of 1
            // or more. The latest code is then stored, and later runs compare that stored value
            // against the current latest code.
            if (LoginUtils.getInt(this, "UPGRADE_MAIN", 1) <= BaseApp.getInstance().getFirstEntity().getLatestVersionCode()) {
                LoginUtils.put(this, "UPGRADE_MAIN", BaseApp.getInstance().getFirstEntity().getLatestVersionCode());
                // The result callback is empty, so how the update flow ends is ignored here.
                ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                });
                // The Play in-app update is attempted only when AppConfig.updateConfig is set.
                // Otherwise this branch only records UPGRADE_MAIN.
                if (AppConfig.updateConfig != null) {
                    AppUpdateManager mAppUpdateManager = AppUpdateManagerFactory.create(this);
                    // The update info arrives asynchronously. No failure listener is attached, so
                    // a failed lookup does nothing, and a flow starts only when an immediate
                    // update is both available and allowed.
                    mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
                        // Starts the immediate update flow when the store offers one.
                        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            mAppUpdateManager.startUpdateFlowForResult(info, launcher,
                                    AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
                        }
                    });
                }
            }
        } else if (LoginUtils.getInt(this, "RATINGMAIN", 0) == 2 && !LoginUtils.getBoolean(this, "RATINGGO")) {
            if (ratingPopup == null) {
                ratingPopup = new RatingPopup(this);
                ratingPopup.listener = this::onRated;
            }
            ratingPopup.showPopupWindow();
        }

        refreshUserInfo();
        // The lock-screen switch is read from the application-level preferences, the same store
        // onActivityResult writes to.
        mSbScreenLock.setChecked(LoginUtils.getBoolean(BaseApp.getInstance(), "LOCK_SCREEN"));
        String versionName;
        try {
            // If the package lookup fails, the version name is empty and the label reads just "V
            // ".
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        mTvVersion.setText("V " + versionName);

        // 计算缓存大小并显示
        MainPresenter mainPresenter = presenter;
        // The cache size is computed when the observable is subscribed, then emitted once and
        // completed. MainSubscriber, built from the presenter and its view, receives the string.
        Observable<String> observable = Observable.create(emitter -> {
            emitter.onNext(CacheUtils.getTotalCacheSize(BaseApp.getInstance()));
            emitter.onComplete();
        });
        LoadingHelper.prepare();
        observable.compose(MainThreadScheduler.INSTANCE)
                .compose(((MainView) mainPresenter.view).bindToLifecycle())
                .subscribe(new MainSubscriber(mainPresenter, mainPresenter.view));
    }

    /**
     * Order matters: the fragments are created or restored before the tab and pager setup reads
     * them, and EventBus registration here is undone in onDestroy.
     */
    @Override
    public final void initObservers() {
        // 请求广告的用户同意信息
        final AdSdk adSdk = AppConfig.adSdk;
        // Consent is requested only when an AdSdk instance is configured. The consent information
        // object is stored on that instance before the request, so ConsentInfoUpdateHandler can
        // read it through adSdk when the update finishes.
        if (adSdk != null) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            adSdk.consentInfo = UserMessagingPlatform.getConsentInformation(this);
            adSdk.consentInfo.requestConsentInfoUpdate(
                    this,
                    params,
                    new ConsentInfoUpdateHandler(adSdk, this),
                    new ConsentInfoFailureHandler());
        }

        // Registration lets refreshMusic receive UserRefreshEvent. It must be matched by the
        // unregister in onDestroy.
        EventBusWrapper.getDefault().register(this);
        VersionUtils.setStatusBarPadding(this, mViewStatus2);
        // With no saved state, all four fragments are new. Otherwise each one is restored under
        // the key onSaveInstanceState used ("fragment1" to "fragment4"). A missing key gives null,
        // and a failed lookup throws; both fall back to a new instance, so every field ends up
        // non-null.
        if (savedInstanceState == null) {
            findFragment = FindFragment.newInstance();
            youtubeFragment = YoutubeFragment.newInstance();
            friendsFragment = FriendsFragment.newInstance();
            mineFragment = MineFragment.newInstance();

        } else {
            try {
                findFragment = (FindFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment1");
                if (findFragment == null) {
                    findFragment = FindFragment.newInstance();
                }
            } catch (Exception e) {
                if (findFragment == null) {
                    findFragment = FindFragment.newInstance();

                }
            }
            try {
                youtubeFragment = (YoutubeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment2");
                if (youtubeFragment == null) {
                    youtubeFragment = YoutubeFragment.newInstance();
                }
            } catch (Exception e) {
                if (youtubeFragment == null) {
                    youtubeFragment = YoutubeFragment.newInstance();

                }
            }

            try {
                friendsFragment = (FriendsFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment3");
                if (friendsFragment == null) {
                    friendsFragment = FriendsFragment.newInstance();
                }
            } catch (Exception e) {
                if (friendsFragment == null) {
                    friendsFragment = FriendsFragment.newInstance();

                }

            }

            try {
                mineFragment = (MineFragment) getSupportFragmentManager().getFragment(savedInstanceState, "fragment4");
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                }
            } catch (Exception e) {
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();

                }

            }


        }

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Exactly one of the Find and YouTube tabs is added. For example, a tab count of 3 gives
        // Find, Friends, Mine, and a tab count of 2 gives YouTube, Friends, Mine. There are always
        // three tabs.
        if (BaseApp.getInstance().getFirstEntity().getTabCount() > 2) {
            tabEntities.add(new MainItemEntity(R.mipmap.find1, R.mipmap.find1_2, getString(R.string.tab_find)));
        }
        if (BaseApp.getInstance().getFirstEntity().getTabCount() <= 2) {
            tabEntities.add(new MainItemEntity(R.mipmap.youtube1, R.mipmap.youtube1_2, getString(R.string.tab_youtube)));
        }


        tabEntities.add(new MainItemEntity(R.mipmap.friends1, R.mipmap.friends1_2, getString(R.string.tab_friends)));
        tabEntities.add(new MainItemEntity(R.mipmap.mine1, R.mipmap.mine1_2, getString(R.string.tab_mine)));
        mTablayout.setTabData(tabEntities);
        fragmentList = new ArrayList();
        // Uses the same tab-count test as the tab entries above, so tab i and page i always refer
        // to the same fragment.
        fragmentList.add(BaseApp.getInstance().getFirstEntity().getTabCount() > 2 ? findFragment : youtubeFragment);
        fragmentList.add(friendsFragment);
        fragmentList.add(mineFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mPager.setAdapter(adapter);
        // A limit of 4 is more than the three pages, so the pager keeps every page alive instead
        // of destroying off-screen ones.
        mPager.setOffscreenPageLimit(4);


        // topBar's right action opens XiazaiActivity; the left action is handled by SongListSource
        // with mode 1.
        topBar.setBarRightClickListener(() -> startActivitySafely(this, new Intent(this, XiazaiActivity.class)));
        topBar.setBarLeftClickListener(new SongListSource(this, 1));

        // Tab taps go to MainPagerCallback and page swipes go to MainPageListener, each given this
        // activity to act on.
        mTablayout.setOnTabSelectListener(new MainPagerCallback(this));

        mPager.addOnPageChangeListener(new MainPageListener(this));

        // 锁屏开关的切换监听
        mSbScreenLock.setOnCheckedChangeListener(LockScreenCheckListener.instance);

    }

    /** The service's sleep-timer tick (remaining seconds) shown in the drawer. */
    @Override
    public void onProgressChanged(long p) {
        setTimeText(p);
    }

    @Override
    public final void setTimeText(long time) {
        // The null check allows calls that arrive before ButterKnife has bound the view.
        if (mTvTime != null) {
            if (time > 0) {
                // The long is cast to int before dividing, then minutes and seconds are
                // zero-padded. For example, 125 gives "02:05", and 3725 gives "62:05", because
                // minutes are not rolled into hours.
                mTvTime.setText(String.format("%02d", (int) time / 60) + ":" + String.format("%02d", time % 60));
                mTvTime.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the label's space in the drawer, so the layout does not shift
                // when the timer ends.
                mTvTime.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void setCacheText(String imageCacheSize) {
        mTvCache.setText(imageCacheSize);
    }

    /**
     * 关闭同步弹窗
     */
    @Override
    public final void dismissSyncPopup() {
        // syncPopup is null when checkFirstLaunch never showed it, so this call is then a no-op.
        if (syncPopup != null) {
            syncPopup.dismiss();
        }
    }

    /**
     * Stops or starts the ad view of whichever of the Find and Mine fragments is attached and
     * marked visible. Each time one becomes visible, its counter goes up by one, and the ad
     * restarts only while that counter is 10 or less. For example, the eleventh show raises the
     * counter to 11, and the ad stays stopped, while hiding always stops it.
     */
    public final void onUserVisibilityChanged(boolean isVisibleToUser) {
        if (findFragment != null && findFragment.isAdded() && findFragment.getUserVisibleHint()) {
            if (!isVisibleToUser) {
                findFragment.binding.nativeAdView.stop();
            } else {
                findFragment.lastPage++;
                if (findFragment.lastPage <= 10) {
                    findFragment.binding.nativeAdView.start();
                }
            }
        }
        if (mineFragment != null && mineFragment.isAdded() && mineFragment.getUserVisibleHint()) {
            if (!isVisibleToUser) {
                mineFragment.binding.bannerView.stop();

            } else {
                mineFragment.pageType++;
                if (mineFragment.pageType <= 10) {
                    mineFragment.binding.bannerView.start();
                }
            }
        }
    }


    /**
     * 登出处理
     */
    @Override
    public final void onUserLogout() {
        // Delegates to logout, the same routine onSessionExpired uses.
        logout();
    }

    /**
     * 会话过期处理
     */
    @Override
    public final void onSessionExpired() {
        // Shares logout with onUserLogout, so an expired session clears the same stored
        // credentials.
        logout();
    }

    /**
     * 执行登出操作
     */
    public final void logout() {
        // 清除本地存储的登录信息
        LoginUtils.put(this, "USER_LOGIN", false);
        // Stored email and password are overwritten with empty strings. USER_LOGIN false is the
        // flag refreshUserInfo and clickView read to treat the user as logged out.
        LoginUtils.put(this, "USER_EMAIL", "");
        LoginUtils.put(this, "USER_PASSWORD", "");

        // 清除会话
        ((App) BaseApp.getInstance()).clearUserSession();
    }

    /**
     * Every listed click is ignored while the application has no user entity, including rows that
     * do not need an account, such as feedback and search.
     */
    @OnClick({R.id.ll_logout, R.id.ll_bind, R.id.ll_cache, R.id.ll_feedback, R.id.ll_rating, R.id.ll_timing,
            R.id.ll_upgrade, R.id.search, R.id.iv_user, R.id.rl_bind, R.id.rl_change, R.id.rl_login,
            R.id.rl_signout, R.id.tv_change, R.id.tv_news})
    public void clickView(View view) {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        switch (view.getId()) {
            // Opens a confirmation dialog. Only OK acts, through MainDialogClickListener with mode
            // 0; Cancel just closes it.
            case R.id.ll_logout:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.cancel_account_title)
                        .setMessage(R.string.cancel_account_msg)
                        .setPositiveButton(R.string.ok, new MainDialogClickListener(this, 0))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
                break;
            // Opens the login screen with INTENT_KEY 1 when not logged in and 3 when logged in.
            case R.id.ll_bind:
                if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                    if (!LoginUtils.getBoolean(this, "USER_LOGIN")) {
                        startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
                    } else {
                        startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 3));
                    }
                }
                break;
            // Cache clearing goes through a confirmation dialog, and only its OK button, handled
            // by MainSyncClickListener, does the work.
            case R.id.ll_cache:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.clear_cache)
                        .setMessage(R.string.clear_cache_msg)
                        .setPositiveButton(R.string.ok, new MainSyncClickListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .create().show();
                break;
            case R.id.ll_feedback:
                startActivitySafely(this, new Intent(this, FanKuiActivity.class));
                break;
            // Reuses the same lazily created popup as the startup rating check, so both routes end
            // in onRated.
            case R.id.ll_rating:
                if (ratingPopup == null) {
                    ratingPopup = new RatingPopup(this);
                    ratingPopup.listener = this::onRated;
                }
                ratingPopup.showPopupWindow();
                break;
            // Created once, with LoadMoreListener mode 2 as its listener, and reused on later
            // taps.
            case R.id.ll_timing:
                if (timingPopup == null) {
                    timingPopup = new ATimingPopup(this);
                    timingPopup.listener = new LoadMoreListener(this, 2);
                }
                timingPopup.showPopupWindow();
                break;
            case R.id.ll_upgrade:
                // Opens the store page only when the remote latest version code is above the
                // installed one; otherwise shows a toast that this is the latest version.
                if (BaseApp.getInstance().getFirstEntity().getLatestVersionCode() > VersionUtils.getVersionCode(this)) {
                    AppStoreNavigator.openStorePage(BaseApp.getInstance(), getPackageName());
                } else {
                    showToast(getString(R.string.latest_version));

                }
                break;
            case R.id.search:
                startActivitySafely(this, new Intent(this, SearchActivity.class));
                break;
            case R.id.iv_user:
                startActivitySafely(this, new Intent(this, MyZhuYeActivity.class));
                break;
            // rl_bind opens login with INTENT_KEY 1, while rl_change and rl_login below both use
            // INTENT_KEY 0.
            case R.id.rl_bind:
                startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
                break;
            case R.id.rl_change:
                startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 0));
                break;
            case R.id.rl_login:
                startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 0));
                break;
            // Performs the same clearing as logout(), key by key, without going through that
            // method.
            case R.id.rl_signout:
                // 登出操作
                LoginUtils.put(this, "USER_LOGIN", false);
                LoginUtils.put(this, "USER_EMAIL", "");
                LoginUtils.put(this, "USER_PASSWORD", "");
                ((App) BaseApp.getInstance()).clearUserSession();
                break;
            // Opens profile editing when logged in, otherwise the login screen with INTENT_KEY 1.
            case R.id.tv_change:
                if (((App) BaseApp.getInstance()).getUserEntity() != null) {
                    if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
                        startActivitySafely(this, new Intent(this, EditInfoActivity.class));
                    } else {
                        startActivitySafely(this, new Intent(this, LoginActivity.class).putExtra("INTENT_KEY", 1));
                    }
                }
                break;
            case R.id.tv_news:
                startActivitySafely(this, new Intent(this, MsgListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCustomStart() {
    }

    /**
     * Fills the drawer header from the application's user entity and does nothing when there is
     * none. The avatar uses mrav as both placeholder and error image.
     */
    public final void refreshUserInfo() {
        if (((App) BaseApp.getInstance()).getUserEntity() == null) {
            return;
        }
        Glide.with(this).load(((App) BaseApp.getInstance()).getUserEntity().getLogo())
                .placeholder(R.mipmap.mrav).error(R.mipmap.mrav)
                .into(mIvIcon);
        mTvName.setText(((App) BaseApp.getInstance()).getUserEntity().getName());
        mTvSubtitle.setText(((App) BaseApp.getInstance()).getUserEntity().getSignature());
        // USER_LOGIN decides which rows are shown. Logged in shows change, sign-out and the
        // container; logged out shows bind and login. Hidden rows use INVISIBLE and keep their
        // space, while the container uses GONE and collapses.
        if (LoginUtils.getBoolean(this, "USER_LOGIN")) {
            mBindView.setVisibility(View.INVISIBLE);
            mLoginView.setVisibility(View.INVISIBLE);
            mChangeView.setVisibility(View.VISIBLE);
            mSignoutView.setVisibility(View.VISIBLE);
            binding.viewContainer.setVisibility(View.VISIBLE);
        } else {
            binding.viewContainer.setVisibility(View.GONE);
            mBindView.setVisibility(View.VISIBLE);
            mLoginView.setVisibility(View.VISIBLE);
            mChangeView.setVisibility(View.INVISIBLE);
            mSignoutView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Runs after storage or media access is granted. It loads local music into the Mine fragment,
     * then offers the one-time sync popup. It dereferences mineFragment without a null check, so
     * initObservers must already have created it.
     */
    public final void checkFirstLaunch() {
        if (mineFragment.isAdded()) {
            // hasStoragePermission guards against loading twice. It is set only after this check
            // confirms the grant, and loading also needs a dataLoader. Below API 23, neither
            // branch runs, so nothing is loaded here.
            if (!mineFragment.hasStoragePermission) {
                // 已获得权限时加载本地音乐
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(mineFragment.requireActivity(),
                            Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        mineFragment.hasStoragePermission = true;
                        DataLoader dataLoader = mineFragment.dataLoader;
                        if (dataLoader != null) {
                            ((MusicLoader) dataLoader).loadMusic(mineFragment.requireActivity());
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mineFragment.requireActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        mineFragment.hasStoragePermission = true;
                        DataLoader dataLoader = mineFragment.dataLoader;
                        if (dataLoader != null) {
                            ((MusicLoader) dataLoader).loadMusic(mineFragment.requireActivity());
                        }
                    }
                }

            }
        }
        // FIRST_LUNCH3 is set before any other check, so the sync offer is evaluated once per
        // install. A missing package setting or an uninstalled app still uses up that one chance.
        if (!LoginUtils.getBoolean(this, "FIRST_LUNCH3")) {
            LoginUtils.put(MainActivity.this, "FIRST_LUNCH3", true);

            final String SYNC_PACKAGE = BaseApp.getInstance().getFirstEntity().getSyncPackage();
            final String SYNC_TITLE = BaseApp.getInstance().getFirstEntity().getSyncTitle();
            final String SYNC_CONTENT = BaseApp.getInstance().getFirstEntity().getSyncContent();
            if (TextUtils.isEmpty(SYNC_PACKAGE)) {
                return;
            }
            boolean isInstrall = false;
            if (!TextUtils.isEmpty(SYNC_PACKAGE)) {
                try {
                    // getApplicationInfo throws NameNotFoundException when no such package exists;
                    // either outcome sets isInstrall. GET_UNINSTALLED_PACKAGES also matches a
                    // package that is uninstalled but still has data kept.
                    getPackageManager().getApplicationInfo(SYNC_PACKAGE,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                    isInstrall = true;
                } catch (PackageManager.NameNotFoundException e) {
                    isInstrall = false;
                }
            } else {
                isInstrall = false;
            }
            if (!isInstrall) {
                return;
            }

            // The popup is shown before the data request starts and stays up until
            // dismissSyncPopup is called.
            if (syncPopup == null) {
                syncPopup = new TongbuPopup(MainActivity.this);
            }
            syncPopup.showPopupWindow();
            // 获取数据
            MainPresenter mainPresenter = presenter;
            // InterstitialCallback is given the configured package, title and content, and emits
            // the Boolean result that SyncSubscriber receives. The source is wrapped in RxJava's
            // ObservableCreate directly, not through Observable.create.
            Observable<Boolean> observable = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(
                    new InterstitialCallback(mainPresenter, SYNC_PACKAGE, SYNC_TITLE, SYNC_CONTENT));
            LoadingHelper.prepare();
            observable.compose(MainThreadScheduler.INSTANCE)
                    .compose(((MainView) mainPresenter.view).bindToLifecycle())
                    .subscribe(new SyncSubscriber(mainPresenter, mainPresenter.view));
        }


    }

    /**
     * Returns without a dialog when the tab count is exactly 1. Otherwise Cancel does nothing and
     * OK goes to StoragePermissionListener.
     */
    @SuppressLint("CheckResult")
    public final void showNoticeDialog() {
        if (BaseApp.getInstance().getFirstEntity().getTabCount() == 1) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(BaseApp.getInstance().getFirstEntity().getNoticeMessage())
                .setNegativeButton(R.string.cancel, MainNoopClickListener.instance)
                .setPositiveButton(R.string.ok, new StoragePermissionListener(this))
                .create().show();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On API 29 and above, any activity result, whatever its request code, resyncs the
        // lock-screen switch and preference with the overlay permission. For example, returning
        // from overlay settings without granting turns both off. On API 28 and below, nothing
        // changes here.
        if (Build.VERSION.SDK_INT > 28) {
            if (Settings.canDrawOverlays(this)) {
                LoginUtils.put(BaseApp.getInstance(), "LOCK_SCREEN", true);
                mSbScreenLock.setChecked(true);
            } else {
                mSbScreenLock.setChecked(false);
                LoginUtils.put(BaseApp.getInstance(), "LOCK_SCREEN", false);

            }
        }

    }

    /**
     * Static, so callers outside this activity can pass their own context. A null intent is
     * ignored; any other intent goes straight to context.startActivity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        //退出程序
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            // Exit needs two presses within 2000 ms. For example, a press at 10,000 ms with the
            // stored time 0 shows the toast and stores 10,000. A press at 11,500 (1,500 ms later)
            // exits, while one at 12,500 (2,500 ms later) shows the toast again and stores 12,500.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {//如果 切换晚于2秒，则弹出提示

                showToast(getString(R.string.back_again));
                lastBackPressTime = System.currentTimeMillis();

            } else {//弹出两次的时间差小于2秒,销毁程序
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering refreshMusic to a
        // destroyed activity.
        EventBusWrapper.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so refreshUserInfo can touch the drawer views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMusic(UserRefreshEvent refreshEvent) {
        refreshUserInfo();
    }


    @Override
    public final void onNewIntent(Intent intent) {
        // Only logs; the new intent is not passed to setIntent, so getIntent still returns the one
        // that started the activity.
        super.onNewIntent(intent);
        try {
            Log.e("jfy", "======firebase====onNewIntentmain");
        } catch (Exception e) {

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleared again in onResume.
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Saves each fragment under the key initObservers restores from. isAdded is checked first
     * because putFragment fails for a fragment the manager does not hold, such as the Find or
     * YouTube fragment that was not chosen as page 0.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (findFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fragment1", findFragment);
        }
        if (youtubeFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fragment2", youtubeFragment);
        }
        if (friendsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fragment3", friendsFragment);
        }
        if (mineFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "fragment4", mineFragment);
        }

    }



    /**
     * The rating popup's answer. The offer is not made again (RATINGGO); four stars or more open
     * the store page, a lower rating opens the feedback screen.
     */
    public final void onRated(float rating) {
        LoginUtils.put(this, "RATINGGO", true);
        // For example, a rating of 4.0 or 5.0 opens the store page, and 3.5 opens FanKuiActivity.
        if (rating >= 4) {
            AppStoreNavigator.openStorePage(BaseApp.getInstance(), getPackageName());
        } else {
            startActivitySafely(this, new Intent(this, FanKuiActivity.class));
        }
    }
}
