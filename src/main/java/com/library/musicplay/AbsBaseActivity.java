/*
 * Base activity for the player screens: the final onCreate runs a fixed chain of abstract init
 * hooks, registers the activity in ActivityStack and attaches the presenter. onDestroy undoes each
 * of these steps. Once musicConnection connects, the service proxy is stored, its current state is
 * pushed to the player bar and the event bus, and musicListener is registered. From then on,
 * service callbacks reach the bar, PlayStateEvent posts, ad visibility and the empty subclass
 * hooks. Playback requests pass through notification and overlay permission checks first, and
 * touch-downs closer than 200 ms apart are swallowed.
 */
package com.library.musicplay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cb.ShelfSection;

import com.bts.song.lyric.free.music.download.R;
import com.core.gamecore.view.BannerView;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.utils.Logger;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.util.AbstractCollection;
import java.util.List;
import java.util.Stack;

import app.util.ActivityStack;
import app.util.StatusBar;
import app.playback.ActivityLayoutListener;
import app.playback.SpUtils;
import app.playback.UiVisibilityListener;
import app.util.EventBusWrapper;
import event.PlayStateEvent;
import app.base.BasePresenter;
import app.base.BaseView;
import app.util.Logger2;

/**
 * T is the presenter attached in onCreate and detached in onDestroy; the BaseView calls are served
 * by this activity itself.
 */
public abstract class AbsBaseActivity<T extends BasePresenter, K extends BasePlayerView>  extends RxAppCompatActivity implements BaseView {

    /**
     * Looked up by R.id.app in initPlayerView; it stays null if that lookup throws, so every use
     * below checks for null.
     */
    public BasePlayerView playerView;
    public Unbinder unbinder;
    public T presenter;
    /**
     * Chooses which of the two flag values applySystemUiFlags writes to the decor view.
     */
    public boolean immersive = false;
    public BannerView bannerView;
    public Bundle savedInstanceState;
    /**
     * Null until musicConnection connects; checkPermissionAndPlay, playList and syncPlayerState
     * call it directly and so expect the connection to exist.
     */
    public IMyAidlInterface musicService;
    public IDownloadAidlInterface downloadService;

    @Override
    public final Context asContext() {
        return this;
    }

    @Override
    public final void showToast(String msg){
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)){
            ShelfSection.showToast(msg);
        }
    }

    public final void applySystemUiFlags() {
        Window window = getWindow();
        int flags = immersive ? 16130 : 7938;
        window.getDecorView().setSystemUiVisibility(flags);

        View decorView = window.getDecorView();
        // Each call sets a new listener, which replaces any earlier one because a view holds only
        // one such listener.
        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, window));
    }

    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        // The marker is logged even for a null intent, which is then ignored.
        if (intent == null) return;
        activity.startActivityForResult(intent, requestCode);
    }

    public LoadPopup loadingPopup;
    @Override
    public final void dismissLoading() {

        // Acts only when showLoading has set the flag. The dismiss is posted to the UI thread, so
        // this can be called from any thread, but the flag is cleared at once, before the posted
        // dismiss runs. Any exception is swallowed.
        if(loadingPopup!=null && loadingShowing){
            try {
                Log.e("jfydoalog", "==dis="+loadingShowing);
                runOnUiThread(() -> loadingPopup.dismiss());
                loadingShowing=false;
            }catch (Exception exception){

            }
        }
    }

    public void initStatusBar() {
        int color = ContextCompat.getColor(this, R.color.transparent);
        getWindow().setStatusBarColor(color);
        StatusBar.setStatusBarDarkMode(this, false);
    }

    public void initPlayerView() {
        try {
            // initBinding runs before the view lookup, and an exception from either is swallowed,
            // leaving playerView possibly null.
            initBinding();
            playerView = findViewById(R.id.app);
            // The empty listener keeps the interface's default play and next actions, which act on
            // this activity's musicService.
            playerView.setClickListener(new BasePlayerView.PlayerClickListener() {
            });
            playerView.addOnLayoutChangeListener(new ActivityLayoutListener(this));
        }catch (Exception e){}

    }

    public abstract void initBinding();

    /**
     * Set by showLoading and cleared by dismissLoading, so repeated show or dismiss calls do
     * nothing.
     */
    public boolean loadingShowing;

    public final void requestNotificationPermission() {
        // Asks only when the permission is not granted, with request code 0; the request is
        // asynchronous and does not block playback.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
    }

    /**
     * Starts the track unless overlay permission is missing. On API 33+ it first asks for
     * notification permission. In non-muma mode on API 23+ without overlay permission, the
     * settings screen opens instead, e.g. on API 30 with overlay denied the track is not played.
     * refreshState still runs in every case.
     */
    public final void checkPermissionAndPlay(MusicEntity musicEntity) {
        if (  android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }
        if (!BaseApp.getInstance().isMumaType()){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    safeStartActivityForResult(AbsBaseActivity.this, intent, 0);
                }else {

                    try {
                        musicService.playMusic(musicEntity, true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            } else {

                try {
                    musicService.playMusic(musicEntity, true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }else {

            try {
                musicService.playMusic(musicEntity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        refreshState();
    }

    /**
     * Pulls the current track, play state, position and duration from the service, pushes them to
     * the bar and posts a PlayStateEvent (null id and false when nothing is loaded). It then
     * registers musicListener; musicConnection calls this on connect.
     */
    public void syncPlayerState() {
        try {
            MusicEntity currentMusic = musicService.getCurrentMusic();

             if (playerView != null) {
                playerView.setPlayResoues(currentMusic);
                playerView.setPlayStatus(musicService.isPlaying());
                long currentPosition = musicService.getCurrentPosition();
                musicService.getBufferedPosition();
                playerView.updateProgress(currentPosition, musicService.getDuration());
            }

            if (currentMusic != null){
                EventBusWrapper.getDefault().post(new PlayStateEvent(currentMusic.getId(), musicService.isPlaying()));
            }else {
                EventBusWrapper.getDefault().post(new PlayStateEvent(null, false));
            }
            musicService.addListener(musicListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same permission gating as checkPermissionAndPlay, but it hands the whole list and start
     * index to playFromList; refreshState runs whether or not playback started.
     */
    public final void playList(List<MusicEntity> coach, int index) {
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        if (sdkInt >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }
        if (!BaseApp.getInstance().isMumaType()){
            if (sdkInt >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    safeStartActivityForResult(AbsBaseActivity.this, intent, 0);
                }else {

                    try {
                        musicService.playFromList(coach, index);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            } else {

                try {
                    musicService.playFromList(coach, index);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }else {

            try {
                musicService.playFromList(coach, index);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        refreshState();
    }


    /**
     * Relays service callbacks to the bar, the event bus, setAdVisible and the overridable hooks
     * below.
     */
    public IMusicListener.Stub musicListener = new IMusicListener.Stub() {
        @Override
        public void onPlayStateChanged(boolean isPlaying) throws RemoteException {

            if (playerView != null) {
                playerView.setPlayStatus(isPlaying);
            }
            // The subclass hook fires even while paused; only the event and ad work below waits
            // for resumed.
            AbsBaseActivity.this.onPlayStatusChanged(isPlaying);

            if (resumed) {
                if (musicService.getCurrentMusic() != null) {
                    EventBusWrapper.getDefault().post(new PlayStateEvent(musicService.getCurrentMusic().getId(), musicService.isPlaying()));
                    // Ads change only when the first entity's level is 2 or less. They are shown
                    // for a downloadable track; otherwise they are shown only when stopped, e.g.
                    // level 1, non-downloadable, isPlaying true gives setAdVisible(false).
                    if (BaseApp.getInstance().getFirstEntity().getLevel() <= 2)
                        setAdVisible(BaseApp.getInstance().isDownloadable(musicService.getCurrentMusic()) ? true : (isPlaying ? false : true));
                }else {
                    EventBusWrapper.getDefault().post(new PlayStateEvent(null, false));
                    // With no current track, ads are shown, again only when the level is 2 or
                    // less.
                    if (BaseApp.getInstance().getFirstEntity().getLevel() <= 2)
                        setAdVisible(true);
                }
            }
        }

        @Override
        public void onMusicChanged(MusicEntity newItem) throws RemoteException {
            // The bar is updated before the null check, so a null track still reaches
            // setPlayResoues and hides the bar.
            if (playerView != null) {
                playerView.setPlayResoues(newItem);
            }

            // A null track stops here: no ad change and no onMusicChanged hook.
            if (newItem == null) return;

            if (resumed) {
                if (BaseApp.getInstance().getFirstEntity().getLevel() <= 2)
                    setAdVisible(BaseApp.getInstance().isDownloadable(newItem));
                Logger2.d("===refreshUIResouse===" + newItem.getTitle());
            }

            AbsBaseActivity.this.onMusicChanged(newItem);

        }

        @Override
        public void onPlaylistUpdated(List<MusicEntity> newList) throws RemoteException {

        }

        @Override
        public void onSleepTimer(long newPosition) throws RemoteException {
            // Its value is forwarded as is to onProgressChanged.
            AbsBaseActivity.this.onProgressChanged(newPosition);
        }

        @Override
        public void onPlayModeChanged(int newMode) throws RemoteException {
            AbsBaseActivity.this.onPlayModeChanged(newMode);
        }

        @Override
        public void onProgress(long playedTime, long allTime, long duration) {
            // allTime is dropped; duration is what the bar and onPositionChanged receive as the
            // total.
            if (playerView != null)
                playerView.updateProgress(playedTime, duration);

            AbsBaseActivity.this.onPositionChanged(playedTime, duration);
        }

        @Override
        public void onVideoModeChanged(boolean isLoop) throws RemoteException {

        }
    };


    public void onDownloadServiceConnected() {
    }

    public void onDownloadServiceDisconnected() {
    }

    /**
     * On connect it stores the proxy and syncs state; on disconnect it only unregisters
     * musicListener.
     */
    public ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = IMyAidlInterface.Stub.asInterface(service);
            syncPlayerState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            unregisterMusicListener();
        }
    };

    /**
     * Stores the download proxy and notifies the subclass; disconnect only calls the hook.
     */
    public ServiceConnection downloadConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = IDownloadAidlInterface.Stub.asInterface(service);
            onDownloadServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onDownloadServiceDisconnected();
        }
    };

    public void unregisterMusicListener() {
        try {
            // Exceptions are printed, not rethrown, so callers may call this at any time.
            if (musicService != null) {
                musicService.removeListener(musicListener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hooks fed by musicListener; subclasses override only the ones they need.
     */
    public void onProgressChanged(long p) {
    }

    public void onPlayStatusChanged(boolean isPlaying) {
    }

    public void onMusicChanged(MusicEntity newItem) {
    }

    public void onPlayModeChanged(int newMode) {
    }

    public void onPositionChanged(long playedTime, long allTime) {
    }

    public abstract void onBackPressedExit();

    /**
     * Static, so the 200 ms debounce window is shared by every activity derived from this class.
     */
    public static long lastTouchTime;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        //两次点击过快，返回true，一次点击无效
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is timed. Example: down at 1000, then at 1150 gives 150 and is
            // consumed, while lastTouchTime stays 1000; a down at 1250 gives 250, passes and
            // resets it. A zero or negative gap passes.
            long curTime = System.currentTimeMillis();
            long ct = curTime - lastTouchTime;
            if (0 < ct && ct < 200) {
                return true;
            } else {
                lastTouchTime = curTime;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // In non-muma mode, while the lock view is attached and displayState is 2, back only
        // updates the float display mode; neither the default back handling nor onBackPressedExit
        // runs.
        if (!BaseApp.getInstance().isMumaType()){
            FloatStateManager model = BaseApp.getInstance().model;
            if (model.lockView.getParent() != null && model.displayState == 2) {
                BaseApp.getInstance().model.updateDisplayMode();
                return;
            }
        }
        super.onBackPressed();
        // Runs after the default back handling, so the activity may already be finishing.
        onBackPressedExit();
    }

    /**
     * True between onResume and onPause; it gates the event posts and ad changes in musicListener.
     */
    public boolean resumed;

    /** View the floating player docks under in its in-app state (FloatStateManager.showInApp); null: no docking. */
    public View anchorView;

    public static final int defaults = 0;


    @Override
    public void showLoading() {

        // The popup is created on first use and kept for reuse.
        if (loadingPopup == null) {
            loadingPopup = new LoadPopup(this);
        }
        if (!loadingPopup.isShowing())
            if(!loadingShowing){
                try {
                    Log.e("jfydoalog", "==show=");
                    // The flag is set before showPopupWindow, and an exception from the show is
                    // swallowed.
                    loadingShowing=true;
                    loadingPopup.showPopupWindow();
                }catch (Exception e){

                }
            }
    }

    @Override
    public final <V> LifecycleTransformer<V> bindLifecycle() {
        // Rx streams composed with this transformer end when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An activity started with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once without the
        // init chain. onDestroy still runs, and each of its steps tolerates the null fields and
        // missing bindings this leaves.
        boolean isCanCloseAct = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isCanCloseAct) {
            finish();
            return;
        }
        // initBeforeView must not rely on views, because setContentView runs after it.
        initBeforeView();
        setContentView(getLayoutView());
        this.savedInstanceState = savedInstanceState;
        // Binding happens after setContentView, so bound views exist from initStatusBar onward.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        ActivityStack stack = ActivityStack.getInstance();
        // The shared stack is created lazily by the first activity.
        if (stack.activities == null) {
            stack.activities = new Stack<>();
        }
        stack.activities.add(this);
        Logger2.d(stack.activities.size() + "==add===" + this.getLocalClassName());
        initStatusBar();
        initData();
        initListeners();
        // Only a presenter assigned by initBeforeView, initData or initListeners gets attached
        // here.
        if (presenter != null)
            presenter.attachView(this);
        initPlayerView();
        initReceiver();
        initNotification();
        initObservers();
        initPermission();
        initEvents();

        // The same preference is checked again in onResume, so the flags are reapplied after each
        // return to the foreground.
        if (SpUtils.getBoolean(this, "IS_ACTION_BAR")) {
            applySystemUiFlags();
        }
        initAfterView();

    }

    public abstract void initNotification();

    public abstract void initReceiver();

    public abstract void refreshState();

    public abstract void initPermission();

    public abstract void initObservers();

    public abstract void setAdVisible(boolean visible);

    @Override
    public void onDestroy() {
        // Each teardown step has its own try, so a failing step does not skip the rest;
        // unbindService throws when the connection was never bound.
        try {
            if (musicService != null) {
                musicService.removeListener(musicListener);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(musicConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unbindService(downloadConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The popup is dismissed directly here rather than through dismissLoading.
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        AbstractCollection<?> activities = ActivityStack.getInstance().activities;
        if (activities != null) {
            activities.remove(this);
        }

        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Unbinder.EMPTY is skipped because it has nothing to release.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    public abstract void initEvents();

    public abstract void initData();

    public abstract void initListeners();

    public abstract void initBeforeView();

    public abstract void initAfterView();

    public abstract View getLayoutView();

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (SpUtils.getBoolean(this, "IS_ACTION_BAR")) {
            applySystemUiFlags();
        }
    }
}
