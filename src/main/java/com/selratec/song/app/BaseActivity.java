/*
 * Base for the app's activities, built on AbsBaseActivity with a PlayerView. Its hooks build a
 * RepositoryFactory from App.appComponent, bind the playback and download services, look up the
 * toolbar and banner, make the status bar transparent, block screen capture and show an
 * interstitial on entry and on back except on the main and loading screens. report and
 * loadFindData call into App: the first sends an encrypted complaint for the signed-in user, and
 * the second repeats App.onReady's find request.
 */
package com.selratec.song.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.core.gamecore.AdSdk;

import androidx.core.content.ContextCompat;

import app.di.DaggerAppComponent;
import app.di.RepositoryFactory;

import app.base.BasePresenter;

import statusbar.StatusBarStyler;

import app.util.StatusBar;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.activity.activity.MainActivity;
import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.view.BaseTopBar;
import com.selratec.song.activity.view.PlayerView;
import com.core.gamecore.view.BannerView;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.BaseApp;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import com.google.gson.JsonObject;

import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.util.Encryptor;
import app.util.VersionUtils;
import io.reactivex.rxjava3.core.Observable;

public abstract class BaseActivity<T extends BasePresenter> extends AbsBaseActivity<T, PlayerView> {

    public RepositoryFactory activityComponent;

    public BaseTopBar topBar;

    @Override
    public final void initData() {
        RepositoryFactory.RepositoryBundleBuilder builder = new RepositoryFactory.RepositoryBundleBuilder();
        DaggerAppComponent appComponent = ((App) BaseApp.getInstance()).appComponent;
        Objects.requireNonNull(appComponent);
        builder.component = appComponent;
        // requireNonNull above throws a NullPointerException if App.initApp has not built the
        // component yet.
        activityComponent = new RepositoryFactory(appComponent);
    }

    @Override
    public final void initEvents() {
        // BIND_AUTO_CREATE creates each service if it is not already running, so both exist while
        // this activity stays bound.
        bindService(new Intent(BaseActivity.this, Bser.class), musicConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(BaseActivity.this, Downser.class), downloadConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public final void initAfterView() {
        // Every activity except the loading and main screens shows an interstitial once its view
        // is set up.
        if(!(this instanceof LoadingActivity) && !(this instanceof MainActivity)){
            AdSdk.showInterstitialAd();
        }
    }

    @Override
    public void initNotification() {
        if(topBar != null){
            // Banner mode 1 always shows the toolbar banner. Mode 2 picks one banner with even
            // odds: Math.random()*2 truncates to 0 or 1, e.g. 0.73 gives 1.46, then 1, which shows
            // bannerView. Any other mode shows nothing, and a missing toolbar skips it all.
            if(BaseApp.getInstance().getFirstEntity().getAdBanner() == 1) {
                topBar.mBanner.show();
            } else if(BaseApp.getInstance().getFirstEntity().getAdBanner() == 2){
                if((int) (Math.random() * 2.0) == 0) {
                    topBar.mBanner.show();
                } else {
                    BannerView bannerView = this.bannerView;
                    if(bannerView != null) {
                        bannerView.show();
                    }
                }
            }
        }
    }

    @Override
    public final void initPlayerView() {
        super.initPlayerView();
    }

    @Override
    public final void initReceiver() {
        try{
            // A layout without this view leaves topBar null. A thrown exception, such as a failed
            // cast, is swallowed and leaves the field unchanged.
            topBar = (BaseTopBar) findViewById(R.id.toolbar);
        }catch (Exception e){

        }

        try{
            bannerView = (BannerView) findViewById(com.bts.song.lyric.free.music.download.R.id.mAdView);
        }catch (Exception e){

        }

    }

    @Override
    public void initStatusBar() {
        StatusBarStyler styler = StatusBarStyler.with(BaseActivity.this);
        // The status bar is made transparent, the activity marked immersive, and the dark-mode
        // setting is applied after styling.
        int color = ContextCompat.getColor(styler.activity, com.bts.song.lyric.free.music.download.R.color.transparent);
        styler.params.statusBarColor = color;
        styler.apply();
        immersive = true;
        StatusBar.setStatusBarDarkMode(this,true);
    }

    @Override
    public final void onBackPressedExit() {
        // Applies the same rule as initAfterView: leaving any screen other than main or loading
        // shows an interstitial.
        if(!(this instanceof MainActivity) && !(this instanceof LoadingActivity)){
            AdSdk.showInterstitialAd();
        }
    }

    @Override
    public final void initBinding() {

    }

    @Override
    public final void initBeforeView() {
        // FLAG_SECURE stops screenshots and screen recording of every activity built on this base.
        // It is set before the view is created.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Reports content to the backend's complaint list (POST /Btsmus/complaints): mediaId is the
     * reported item, type its kind, reason an optional text. Needs a signed-in user.
     */
    public final void report(String mediaId, String type, String reason, String resourceType) {
        App app = (App) BaseApp.getInstance();
        // Without a signed-in user or an injected repository, the method returns without sending
        // anything.
        if (app.getUserEntity() == null || app.repository == null) {
            return;
        }
        JsonObject params = new JsonObject();
        // Version code, user id, media id, type, reason text and resource type are encrypted
        // together as one JSON string.
        params.addProperty("version", VersionUtils.getVersionCode(app));
        params.addProperty("userid", app.getUserEntity().getId());
        params.addProperty("mediaid", mediaId);
        params.addProperty("type", type);
        params.addProperty("content", reason);
        params.addProperty("resourcetype", resourceType);
        Observable call = app.repository.api.submitComplaint(Encryptor.encrypt(params.toString()));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new Disposable<String>(this, false) {
            @Override
            public void onNext(String result) {
                // A success toast appears only when the response arrives; nothing is shown here on
                // failure.
                showToast(getString(com.bts.song.lyric.free.music.download.R.string.report_success));
            }
        });
    }

    /**
     * Asks the app for the discover page data again (the find request); a FindEvent tells the
     * waiting page when it has finished.
     */
    public final void loadFindData() {
        ((App) BaseApp.getInstance()).onReady();
    }

    @Override
    public final void refreshState() {
        // Opens the player screen on top of the current one.
        startActivitySafely(this, new Intent(this, PlayActivity.class));
    }

    @Override
    public void setAdVisible(boolean visible) {
        BaseTopBar topBar = this.topBar;
        if(topBar != null) {
            // INVISIBLE keeps the banner's space in the layout, and the banner is asked to show
            // only when it becomes visible.
            topBar.mBanner.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if(visible) {
                topBar.mBanner.show();
            }
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored after the log line; otherwise the context starts it directly.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
