/*
 * Runs a floating YouTube/music player as a system overlay window, added with WindowManager and
 * moved between a bar docked above an in-app anchor view, a small draggable window, an expanded
 * view and fullscreen. The constructor measures the screen, builds two sets of LayoutParams,
 * inflates the overlay and wires every control. showMusic attaches the window on its first call,
 * syncs the queue and loads the chosen entry into the YouTube player or the cover image. Lifecycle
 * callbacks and a close-dialogs broadcast flip the foreground flag and send the window back
 * through updateDisplayMode. The int displayState is shared by every show method and by the drag
 * listener, and each show method reads it before overwriting it.
 */
package com.library.musicplay.play;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bts.song.lyric.free.music.download.R;
import com.selratec.song.app.App;
import com.selratec.song.shipeiqi.MusicListAdapter;
import com.library.musicplay.AbsBaseActivity;
import com.library.musicplay.BaseApp;
import com.library.musicplay.MyLifecycleObserver;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntityDao;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.library.musicplay.greendao.MusicEntity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import cover.AudioCover;
import app.player.ui.EnterFullscreenClickListener;
import app.player.ui.FullscreenStateListener;
import app.player.ui.FullscreenToggleClickListener;
import controls.NextClickListener;
import app.player.ui.PlayPauseClickListener;
import app.player.ui.PlayerClickListener;
import app.player.ui.SeekBackClickListener;
import app.player.ui.ShowControlsClickListener;
import app.player.ui.StopClickListener;
import app.player.ui.YouTubeOverlayView;
import floatplayer.ItemDragListener;
import app.player.PlayerHost;
import image.ImageLoader;
import app.listeners.MultiCallback;
import app.listeners.SonglistActionRouter;
import app.playback.MusicPaths;
import app.mine.presenter.SearchLyricPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import io.reactivex.rxjava3.core.Observable;
import listeners.PanelClickListener;
import logging.Logger;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.playback.PlaybackCallback;
import app.playback.Disposable;
import statusbar.StatusBarUtils;
import app.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, and the constructor casts this to PlayerHost, so a concrete subclass must also be a
 * PlayerHost or construction fails with ClassCastException; the subclass owns the seek bar and the
 * queue adapter that this class fills in.
 */
public abstract class FloatStateManager {

    /**
     * Set from outside this class; every use casts it to PlaybackCallback, so an object of another
     * type would throw ClassCastException. While it is null, row taps, the mode button, the
     * previous button and drop-to-close do nothing.
     */
    public FloatCallback callback;
    /**
     * Fallback total length used by updateProgress when the caller passes -1 as the duration.
     */
    public float durationMs;
    /**
     * Set true after loadVideo and play in showMusic, and false wherever the YouTube player is
     * paused here.
     */
    public boolean isPlaying;
    /**
     * Written only by the lifecycle listener. It chooses between the docked bar and the small
     * window, and sets the expanded window's height and top offset.
     */
    public boolean isForeground;

    public Context appContext;
    public WindowManager windowManager;
    /**
     * Root overlay view. It is added once in showMusic with expandedParams, and every display
     * change resizes it through updateViewLayout.
     */
    public ScreenLockView lockView;
    public ConstraintLayout expandedLayout;

    public ConstraintLayout expandedLayoutB;

    public View closeButtonView;
    public ConstraintLayout lockLayout;
    public View statusBarView;
    public YouTubeOverlayView playbackListener;
    public ImageView backButton;
    public ImageView closeIcon;
    public ImageView deleteIcon;

    public ImageView nextIcon;
    public ImageView favoriteButton;
    public ImageView likeButton;
    public ImageView shareButton;
    public View panelView;
    public RecyclerView playlistView;
    public ConstraintLayout appLayout;
    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView modeButton;

    public ImageView forwardButton;
    public ImageView rewindButton;

    public ImageView shuffleButton;
    public ImageView repeatButton;
    public ImageView stopButton;
    public ImageView menuButton;

    public ImageView coverImage;

    public TextView titleLabel;
    public TextView titleShadow;
    public TextView titleHint;
    public ImageView albumCover;
    public TextView authorView;

    /**
     * Holds 0, 1 or another value, each mapped to one of three mode icons. It is read from the
     * "PLAY_MODE" preference at construction and afterwards set from what the service's
     * setPlayMode returns.
     */
    public int playMode = 0;

    /**
     * Second overlay, laid out with smallParams as a strip along the bottom edge. It is attached
     * only while the small window is being dragged and serves as the drop target that dismisses
     * the player.
     */
    public View touchView;

    /**
     * Width of the player inside the docked bar, and width of the whole window in the small state.
     */
    public int smallWidth;
    public int playerHeight;

    public int panelHeight;
    public int statusOffset;

    /**
     * Position of the small window. A completed drag stores the final x and y here, so the next
     * showSmall reopens it where it was left.
     */
    public int smallX;
    public int smallY;

    /**
     * One params object shared by every display state. Each show method rewrites only some of its
     * fields, so values it leaves alone carry over from the previous state; for example, the
     * cutout mode set in showFullscreen is not reset anywhere in this class.
     */
    public final WindowManager.LayoutParams expandedParams;
    /**
     * Full width and panelHeight tall, with y set to screenHeight - panelHeight so its bottom
     * meets the bottom of the screen; only touchView uses it.
     */
    public final WindowManager.LayoutParams smallParams;

    public int iconSize;
    public int lockHeight;
    public YouTubePlayer player;
    /**
     * 0 is docked in the app, 1 the small floating window, 2 expanded and 3 fullscreen; 4 is
     * tested in several places but never assigned in this class.
     */
    public int displayState = 0;
    /**
     * Raw list of MusicEntity that mirrors the queue. It is replaced as a whole only when its
     * length or any id at the same index differs from the incoming list.
     */
    public ArrayList playlist = new ArrayList<>();
    public int lastState;
    /**
     * Last entity passed to showMusic. When it is null, lifecycle events leave the window alone
     * and the icon refreshes return at once.
     */
    public MusicEntity currentMusic;
    /**
     * Applied as the window's screenBrightness when leaving state 4; a value of 0 is treated as
     * unset and becomes 1.0.
     */
    public float brightness;

    /**
     * Declares no members; every holder of this type in this class is cast to PlaybackCallback
     * before use.
     */
    public interface FloatCallback {

    }

    public int screenWidth;
    public int screenHeight;

    /**
     * Height used as the lower bound for window placement; the two platform branches of the
     * constructor compute it differently.
     */
    public int usableHeight;
    public int statusBarHeight;

    @SuppressLint("WrongConstant")
    public FloatStateManager(Context context) {
        Logger.d("====FloatStateManager=");
        // lifecycleObserver is a field initializer, and Java runs field initializers before the
        // constructor body, so the listener is already non-null when it is registered here; the
        // same holds for the click listener fields used further down.
        MyLifecycleObserver.getInstance().addChangeListener(lifecycleObserver);
        // Views and system services come from the application context; the passed context is used
        // only to read the saved play mode.
        appContext = BaseApp.getInstance().getApplicationContext();
        // The concrete subclass holds the playlist adapter and the seek bar
        PlayerHost host = (PlayerHost) this;
        smallWidth = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_100);
        playerHeight = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_52);
        panelHeight = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_60);
        statusOffset = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_0);

        smallX = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_200);
        smallY = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_300);
        iconSize = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_72);
        lockHeight = appContext.getResources().getDimensionPixelOffset(R.dimen.dp_130);
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        // On API 30 and above, sizes come from the current window metrics; older releases use the
        // deprecated Display calls.
        if  ( Build.VERSION.SDK_INT>=  Build.VERSION_CODES.R){

            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            screenWidth   = windowMetrics.getBounds().width();
            screenHeight = windowMetrics.getBounds().height();

            // Insets are taken while ignoring visibility, so the computed heights stay the same
            // when the system bars are hidden.
            Insets insets = windowMetrics.getWindowInsets() .getInsetsIgnoringVisibility(      WindowInsets.Type.systemBars());

            // For example, bounds 2400 tall with a 48 px bottom bar give usableHeight 2352, and a
            // top inset of 96 gives statusBarHeight 96.
            usableHeight = windowMetrics.getBounds().height() - insets.bottom;

            statusBarHeight = insets.top   ;
            Log.e("jfy",      windowMetrics.getBounds().height() +"=======" + insets.top  + "==" + insets.bottom  + "==" + insets.left  + "==" + insets.right);

        }else    {

            // getRealSize includes the system bars, while getMetrics reports the app-visible
            // height, so adding the status bar height to it gives usableHeight; with heightPixels
            // 2256 and a 96 px status bar this is 2352.
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);

            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            screenWidth   = point.x;
            screenHeight = point.y;

            statusBarHeight = StatusBarUtils.getStatusBarHeight(appContext);
            usableHeight = outMetrics.   heightPixels + statusBarHeight;
            Log.e("jfy", usableHeight + "=======" +screenHeight  + "=="+ smallY  + "==");



        }

        expandedParams = new WindowManager.LayoutParams();
        smallParams = new WindowManager.LayoutParams();


        // Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26 on; older releases use
        // TYPE_SYSTEM_ALERT. Either way, adding the window needs the draw-over-other-apps
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            expandedParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            smallParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            expandedParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            smallParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        expandedParams.softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;

        expandedParams.gravity =  Gravity.START | Gravity.TOP;
        smallParams.gravity =  Gravity.START | Gravity.TOP;

        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the window through to it. LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS allow
        // placement over the status bar and past the screen edges. Only this window keeps the
        // screen on.
        expandedParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM ;

        smallParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        ;

        expandedParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        expandedParams.height = WindowManager.LayoutParams.WRAP_CONTENT;


        expandedParams.format = PixelFormat.RGBA_8888;
        // Initial offset below the status bar; the first show call overwrites it.
        expandedParams.y =  statusBarHeight ;

        smallParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        smallParams.height = panelHeight;
        smallParams.format = PixelFormat.RGBA_8888;
        smallParams.y = screenHeight-panelHeight;

        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast requires the root of this layout to be a ScreenLockView, whose scroll and
        // finish hooks are used below.
        lockView = (ScreenLockView) inflater.inflate(2131558735, null);
        touchView = inflater.inflate(2131558736, null);


        playerView = lockView.    findViewById(R.id.playerView);

        closeButtonView  =lockView.    findViewById(R.id.close_layout);
        expandedLayout  =lockView.    findViewById(R.id.detail_layout);
        expandedLayoutB  =lockView.    findViewById(R.id.detail_layoutb);
        lockLayout  =lockView.    findViewById(R.id.cl_lock);

        statusBarView  =lockView.    findViewById(R.id.    view_bar_status);
        // Lets VersionUtils size the status bar placeholder, which showExpanded shows only while
        // in the foreground.
        VersionUtils.fitStatusBar(appContext,statusBarView);

        backButton = lockView.findViewById(R.id.iv_back);
        closeIcon = lockView.findViewById(R.id.btn_minimize);
        deleteIcon = lockView.findViewById(R.id.iv_delete);
        nextIcon = lockView.findViewById(R.id.btn_next);
        panelView = lockView.findViewById(R.id.panel_layout);
        favoriteButton = lockView.findViewById(R.id.btn_favorite);
        likeButton = lockView.findViewById(R.id.btn_like);
        shareButton = lockView.findViewById(R.id.btn_share_small);
        playlistView = lockView.findViewById(R.id.rv_playlist);
        appLayout = lockView.findViewById(R.id.cl_app);
        prevButton = lockView.findViewById(R.id.btn_prev);
        nextButton = lockView.findViewById(R.id.btn_next_small);
        modeButton = lockView.findViewById(R.id.btn_mode);
        forwardButton = lockView.findViewById(R.id.btn_forward);
        rewindButton = lockView.findViewById(R.id.btn_rewind);
        stopButton = lockView.findViewById(R.id.btn_stop);
        repeatButton = lockView.findViewById(R.id.btn_repeat);
        shuffleButton = lockView.findViewById(R.id.btn_shuffle);
        menuButton = lockView.findViewById(R.id.btn_list);
        coverImage = lockView.findViewById(R.id.img_cover);
        titleLabel = lockView.findViewById(R.id.tv_title);
        titleShadow = lockView.findViewById(R.id.tv_title_shadow);
        titleHint = lockView.findViewById(R.id.tv_title_index);
        albumCover = lockView.findViewById(R.id.iv_cover);

        authorView = lockView.findViewById(R.id.tv_artist);
        // The seek bar belongs to the host; its progress events go to a SonglistActionRouter built
        // with the host and action code 4.
        host.seekBar = lockView.findViewById(R.id.seekBar);
        host.seekBar.setProgressListener(new SonglistActionRouter(host, 4));

        // Restores the saved mode's icon; any saved value other than 0 or 1 shows the third icon.
        playMode = LoginUtils.getInt(context,"PLAY_MODE",0);
        if (playMode == 0){
            modeButton.setImageResource(2131231713);
        }
        else  if (playMode == 1){
            modeButton.setImageResource(2131231711);
        }else  {
            modeButton.setImageResource(2131231712);

        }

        // Change animations are turned off so rebinding a row, for example to move the highlight,
        // redraws it in place without a cross-fade.
        playlistView.setLayoutManager(new LinearLayoutManager(appContext));
        host.musicAdapter = new MusicListAdapter(2131558538,null,6);
        playlistView.setAdapter(host.musicAdapter);
        ((SimpleItemAnimator) playlistView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Rows can be reordered only by dragging their handle view; long-press dragging is turned
        // off.
        host.musicAdapter.getDraggableModule().setToggleViewId(R.id.iv_handle);
        host.musicAdapter.getDraggableModule().setDragEnabled(true);
        host.musicAdapter.getDraggableModule().setDragOnLongPressEnabled(false);
        host.musicAdapter.getDraggableModule().setOnItemDragListener(new ItemDragListener(host));
        // The service receives a copy of the queue, so later edits to playlist do not change the
        // list it is playing; the position indexes into that copy.
        host.musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap on a row plays that row of the queue.
                if (callback != null) {
                    ((PlaybackCallback) callback).service.setQueue(new ArrayList<MusicEntity>(playlist), position);
                }
            }
        });
        host.musicAdapter.setOnItemChildClickListener(new MultiCallback(host));
        // controls(0) hides the embedded player's own controls, so the overlay's buttons are the
        // only playback controls.
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        builder.controls(0);
        IFramePlayerOptions options = builder.build();
        // player is not assigned in this class; showMusic, pauseVideo and updateProgress check it
        // for null before use.
        playerView.initialize(new YouTubePlayerListener(this) , options   );
        playerView.addFullscreenListener(new FullscreenStateListener(this));
        appLayout.setOnClickListener(new FullscreenToggleClickListener(this,0));
        panelView.setOnClickListener(new PanelClickListener(this, 2));
        // Back leaves the expanded view for either the docked bar or the small window, as
        // updateDisplayMode decides.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDisplayMode();
            }
        });
        closeIcon.setOnClickListener(new ShowControlsClickListener(this));
        deleteIcon.setOnClickListener(new SeekBackClickListener(this));
        nextIcon.setOnClickListener(new NextClickListener(this));
        shareButton.setOnClickListener(new EnterFullscreenClickListener(this,0));

        // Like and favourite both toggle the same favourite-list membership, so the two buttons
        // always act alike.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        // Wrapping back to 0 is left to setPlayMode, and its return value, not the requested mode,
        // is stored and drawn.
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the service's play mode 0 -> 1 -> 2 -> 0 and shows its icon.
                if (callback == null) {
                    return;
                }
                PlayerService<?> service = ((PlaybackCallback) callback).service;
                playMode = service.setPlayMode(service.playMode + 1);
                modeButton.setImageResource(playMode == 0 ? 2131231713 : playMode == 1 ? 2131231711 : 2131231712);
            }
        });
        lockView.setScrollListener(new ScreenLockView.OnFinishListener() {
            @Override
            public void onFinish() {
                // Swiping the lock layout away leaves lock mode for the expanded player.
                showExpanded();
            }
        });

        // The small previous and next buttons call the service; next uses a fresh
        // NextClickListener rather than the one on nextIcon.
        prevButton.setOnClickListener(previousClickListener);
        nextButton.setOnClickListener(new NextClickListener(this));
        // Stop, forward and rewind share one listener instance, and repeat, shuffle and list share
        // another, so each listener must tell its buttons apart by the view it receives.
        stopButton.setOnClickListener(controlClickListener);
        forwardButton.setOnClickListener(controlClickListener);
        rewindButton.setOnClickListener(controlClickListener);

        repeatButton.setOnClickListener(toolClickListener);
        shuffleButton.setOnClickListener(toolClickListener);
        menuButton.setOnClickListener(toolClickListener);
        // The cover handles both drag and tap. The drag listener returns true on release only
        // after a move of 50 px or more, which consumes the up event so a drag does not also count
        // as a click.
        coverImage.setOnTouchListener(dragTouchListener);
        coverImage.setOnClickListener(new PlayerClickListener(this,0));



    }

    /**
     * Docks only when the app is in the foreground, the current activity is an AbsBaseActivity
     * with an anchor view, and attempts is 0; any other case, including a missing anchor, falls
     * back to the small window.
     */
    public final void updateDisplayMode() {
        if (isForeground
                && (BaseApp.getInstance().activity != null)
                && (BaseApp.getInstance().activity instanceof AbsBaseActivity)
                && BaseApp.getInstance().currentActivity != null
                && BaseApp.getInstance().currentActivity.anchorView != null
                &&  BaseApp.getInstance().attempts == 0  ) {

            showInApp();

        } else {
            showSmall();
        }
    }

    /**
     * Unlike showInApp and showSmall, this does not check that lockView is attached, and
     * updateViewLayout throws IllegalArgumentException for a view that is not; callers must have
     * run showMusic first.
     */
    public final void showExpanded() {
        YouTubeOverlayView overlay = playbackListener;
        if (overlay != null) {
            overlay.setExpanded(true);
        }

        // Only leaving state 4 restores the detail layouts, hides the lock layout, stops lock
        // scrolling and applies the saved brightness; coming from fullscreen skips this block.
        if (displayState != 3) {
            if (displayState == 4) {
                lockView.setCanScroll(false);
                expandedLayout.setVisibility(View.VISIBLE);
                expandedLayoutB.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(   View.GONE);
                if (brightness == 0){
                    brightness =1.0f;
                }
                expandedParams .screenBrightness =brightness;
            }
        }
        // The minimize and delete icons appear only when expanding from the small window; from any
        // other state they are hidden.
        if (displayState == 1) {
            closeIcon .setVisibility(View.VISIBLE);
            deleteIcon .setVisibility(View.VISIBLE);
        }
        else  {
            closeIcon .setVisibility(View.INVISIBLE);
            deleteIcon .setVisibility(View.GONE);
        }

        // State 2 is set only after the checks above have read the previous state.
        displayState = 2;
        appLayout.setVisibility(View.GONE);

        // Width 0 with constraints means match-constraint, height -2 is WRAP_CONTENT, and
        // bottomToBottom 0 ties the player to the parent's bottom, so it fills the window width.
        ConstraintLayout.LayoutParams playerLayoutParams =
                (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        playerLayoutParams.topMargin = 0;
        playerLayoutParams.width = 0;
        playerLayoutParams.height = -2;
        playerLayoutParams.bottomToBottom = 0;
        playerView.setLayoutParams(playerLayoutParams);

        Log.e("jfyv","======start==" );


        // In the foreground the window starts at the very top under the status bar placeholder; in
        // the background it starts below the system status bar.
        expandedParams.width = screenWidth ;
        expandedParams.x = 0;
        expandedParams.y = isForeground?0:statusBarHeight ;


        // The foreground height follows the "IS_ACTION_BAR" preference. In the background, with
        // usableHeight 2352 and a 96 px status bar, the window is 2256 tall at y 96.
        if (isForeground){

            if (!LoginUtils.getBoolean(appContext,"IS_ACTION_BAR")   ){
                expandedParams.height=   usableHeight  ;

            }
            else {
                expandedParams.height=     screenHeight   ;
            }

            statusBarView  .setVisibility(View.VISIBLE);
        }
        else {
            statusBarView  .setVisibility(View.GONE);

            expandedParams.height=     usableHeight   -statusBarHeight ;
        }
        windowManager.updateViewLayout(lockView, expandedParams);
        expandedLayout.setVisibility(View.VISIBLE);
        expandedLayoutB.setVisibility(View.VISIBLE);
        // Both icons reload for the current song every time the view expands.
        refreshFavoriteIcon();
        refreshLikeIcon();
    }

    /**
     * Width and height are swapped from the screen size, so a 1080x2400 screen gives a 2400x1080
     * window at 0,0. The detail layouts are hidden, leaving the player alone in the window.
     */
    public final void showFullscreen() {
        displayState = 3;
        if (Build.VERSION.SDK_INT >= 28) {
            // The cutout mode exists only from API 28, hence the version check; it stays set for
            // later states.
            expandedParams.layoutInDisplayCutoutMode = 1;
        }

        expandedParams.x = 0;
        expandedParams.y = 0;
        expandedParams.width = screenHeight;
        expandedParams.height = screenWidth;

        windowManager.updateViewLayout(lockView, expandedParams);
        expandedLayout.setVisibility(View.GONE);
        expandedLayoutB.setVisibility(View.GONE);

    }

     public final void showInApp() {

        // Does nothing before the window has been attached, or while in state 4.
        if (lockView.getParent() == null) return;
        if (displayState == 4) return;

        // Removing touchView and hiding the close area ends any drag in progress.
        if (touchView.getParent() != null) {
            windowManager.removeView(touchView);
            closeButtonView.setVisibility(View.INVISIBLE);
        }
        // The subclass hook runs when docking is requested while the app is in the background.
        if (!isForeground) {onFloatHidden();}

        YouTubeOverlayView overlay = playbackListener;
        int anchorY = 0;
        if (overlay != null) {
            overlay.setExpanded(false);
        }
        expandedLayout.setVisibility(View.GONE);
        expandedLayoutB.setVisibility(View.GONE);
        // Unlike showSmall, the player is reset to a fixed smallWidth x playerHeight box with
        // bottomToBottom -1 (unset), so it sits at one side of the full-width bar.
        displayState = 0;

        ConstraintLayout.LayoutParams playerLayoutParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        playerLayoutParams.width = smallWidth;
        playerLayoutParams.height = (playerHeight);
        playerLayoutParams.bottomToBottom = -1;

        playerView.setLayoutParams(playerLayoutParams);
        appLayout.setVisibility(View.VISIBLE);

        expandedParams.width = screenWidth ;
        expandedParams.height = (playerHeight);
        expandedParams.x = 0;

        // Without a current activity, y keeps its previous value and only the size changes.
        if (BaseApp.getInstance().currentActivity != null){

            View anchor = BaseApp.getInstance().currentActivity.  anchorView;
            if (anchor != null){
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                anchorY = location[1];
            }

            int targetY;
            // An anchor at y 0, or no anchor at all, places the bar at the bottom: with
            // usableHeight 2352 and playerHeight 156 that is y 2196, or screenHeight - 156 when
            // the action bar preference is set.
            if (  anchorY==0){
                if (!LoginUtils.getBoolean(appContext,"IS_ACTION_BAR")){
                    targetY =usableHeight-playerHeight;
                }
                else {
                    targetY =screenHeight - (playerHeight);
                }


            }else {
                // Otherwise the bar lines up with the anchor's top edge on screen, shifted by
                // statusOffset.
                targetY = statusOffset + anchorY;
            }

            expandedParams.y =targetY;
        }

        windowManager.updateViewLayout(lockView, expandedParams);
        Logger.d("===enterinapp===");

    }

    /**
     * Does nothing before the window is attached. The condition is true in every state except 4,
     * so fullscreen, expanded and docked all shrink to the small window.
     */
    public final void showSmall() {

        if (lockView.getParent() == null) return;

        if (displayState == 3 || displayState != 4) {
            YouTubeOverlayView overlay = playbackListener;
            if (overlay != null) {
                overlay.setExpanded(false);
            }
            expandedLayout.setVisibility(View.GONE);
            expandedLayoutB.setVisibility(View.GONE);

            displayState = 1;
            appLayout.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams playerLayoutParams =
                    (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
            // The player fills the window, which is smallWidth wide and wraps its content in
            // height, placed at the last saved smallX and smallY.
            playerLayoutParams.width = 0;
            playerLayoutParams.height = -2;
            playerLayoutParams.bottomToBottom = 0;
            playerView.setLayoutParams(playerLayoutParams);
            expandedParams.width = smallWidth;
            expandedParams.height = -2;
            expandedParams.x =smallX ;
            expandedParams.y = smallY ;
            windowManager.updateViewLayout(lockView, expandedParams);
            Logger.d("===entersmall===");
        }
    }

    /**
     * Drag state for one gesture on the small window. downX and downY hold the press point for the
     * 50 px threshold; lastX and lastY hold the previous applied point for deltas; startX and
     * startY hold the window position at press so drop-to-close can restore it.
     */
    public View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        public float lastX;
        public float lastY;
        public float downX;
        public float downY;
        public int startX;
        public int startY;
        public boolean isDragging;
        public boolean showCloseIcon;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Drags are handled only in the small state; in any other state the event goes on to
            // the click listener.
            if (displayState != 1) return false;

            // The raw action is compared with 0 (down), 1 (up), 2 (move) and 3 (cancel); values
            // carrying pointer-index bits match none of these and return false.
            int action =   event   .getAction();

            if (action != 0) {
                if (action != 1) {
                    if (action == 2) {
                        if (displayState == 0) {
                            isDragging = false;
                            if (touchView.getParent() != null) {
                                windowManager.removeView(touchView);

                            }
                            if (showCloseIcon) {
                                closeButtonView.setVisibility(View.INVISIBLE);
                                showCloseIcon = false;
                            }
                            return false;
                        }
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        float currentX = rawX;
                        float deltaX = currentX - lastX;
                        float currentY = rawY;
                        float deltaY = currentY - lastY;
                        // Ignore small movements so a tap is not treated as a drag
                        if (Math.abs(currentX - downX) < 50.0F && Math.abs(currentY - downY) < 50.0F) {
                            return false;
                        }
                        expandedParams.x = (int) (expandedParams.x + deltaX);
                        expandedParams.y = (int) (expandedParams.y + deltaY);
                        // The first applied move attaches the bottom drop strip; any failure while
                        // adding it is swallowed and the drag continues without it.
                        if (!isDragging) {
                            isDragging = true;
                            try {
                                if (touchView.getParent() == null) {
                                    windowManager.addView(touchView, smallParams);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // The window is clamped horizontally to 0..screenWidth - width and
                        // vertically to statusBarHeight..usableHeight - height.
                        if (expandedParams.x < 0) {
                            expandedParams.x = 0;
                        }
                        if (expandedParams.x + expandedParams.width > screenWidth) {
                            expandedParams.x = screenWidth - expandedParams.width;
                        }
                        if (expandedParams.y < statusBarHeight) {
                            expandedParams.y = statusBarHeight;
                        }
                        if (expandedParams.y + expandedParams.height > usableHeight) {
                            expandedParams.y = usableHeight - expandedParams.height;
                        }
                        // The full display height, system bars included, is read on every move and
                        // compared with the window's bottom edge.
                        int realHeight;
                        if (Build.VERSION.SDK_INT >= 30) {
                            realHeight = windowManager.getCurrentWindowMetrics().getBounds().height();
                        } else {
                            Point point = new Point();
                            windowManager.getDefaultDisplay().getRealSize(point);
                            realHeight = point.y;
                        }
                        int bottom = lockView.getHeight() + expandedParams.y;
                        // Show the close area when the player is dragged onto the bottom panel
                        if (touchView.getHeight() + bottom >= realHeight) {
                            closeButtonView.setVisibility(View.VISIBLE);
                            showCloseIcon = true;
                        } else {
                            showCloseIcon = false;
                            closeButtonView.setVisibility(View.INVISIBLE);
                        }
                        windowManager.updateViewLayout(lockView, expandedParams);
                        // Advanced only after a move has been applied, so the next delta is
                        // measured from this point.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        return false;
                    }
                    if (action != 3)
                        return false;
                }

                if (displayState == 0) {
                    isDragging = false;
                    if (touchView.getParent() != null) {
                        windowManager.removeView(touchView);

                    }
                    if (showCloseIcon) {
                        closeButtonView.setVisibility(View.INVISIBLE);
                        showCloseIcon = false;
                    }
                } else {
                    isDragging = false;
                    if (touchView.getParent() != null) {
                        windowManager.removeView(touchView);

                    }
                    // A drop on the close area puts the window back where the press began, leaves
                    // smallX and smallY unchanged and sends action -1 to the callback.
                    if (showCloseIcon) {
                        closeButtonView.setVisibility(View.INVISIBLE);

                        expandedParams.x = startX;
                        expandedParams.y = startY;
                        com.library.musicplay.play.FloatStateManager.FloatCallback callback = FloatStateManager.this.callback;
                        if (callback != null)
                            ((PlaybackCallback) callback).onAction(-1);

                    } else {
                        // A normal release applies the last delta without clamping and saves the
                        // result, so showSmall reopens the window there.
                        float paramsX = expandedParams.x;
                        expandedParams.x = (int) (event.getRawX() - lastX + paramsX);
                        float paramsY = expandedParams.y;
                        expandedParams.y = (int) (event.getRawY() - lastY + paramsY);
                        smallX = expandedParams.x;
                        smallY = expandedParams.y;

                        windowManager.updateViewLayout(lockView, expandedParams);
                    }
                    // Returning true consumes the release so a real drag does not also fire the
                    // cover's click listener.
                    if (Math.abs(event.getRawX() - downX) >= 50 || Math.abs(event.getRawY() - downY) >= 50) {
                        return true;
                    }
                }
                return false;
            }

            // Press: records the press point, the window position for a possible restore, and
            // clears the close flag.
            lastX = event.getRawX();
            lastY = event.getRawY();
            downX = event.getRawX();
            downY = event.getRawY();
            startX = expandedParams.x;
            startY = expandedParams.y;
            showCloseIcon = false;
            return false;

        }

    };


    /**
     * When system dialogs are dismissed, fullscreen steps back to expanded and expanded steps back
     * to the docked bar or small window; other states are left as they are.
     */
    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {

                 int state = displayState;
                if (state == 3) {
                    showExpanded();
                } else if (state == 2) {
                    updateDisplayMode();
                }

            }
        }
    };

    /**
     * Sends action -1 to the callback when one is set, the same signal used when the player is
     * dropped on the close area.
     */
    public final void notifyCallback() {
        com.library.musicplay.play.FloatStateManager.FloatCallback floatCallback = this.callback;
        if (floatCallback != null) {
            ((PlaybackCallback) floatCallback).onAction(-1);
        }

    }
    /**
     * Keeps isForeground current and, once a song is loaded, moves the window between the docked
     * bar and the small window as the app comes and goes.
     */
    public MyLifecycleObserver.ChangeListener lifecycleObserver = new MyLifecycleObserver.ChangeListener() {
        @Override
        public final void onDestroy2() {
        }


        @Override
        public final void onResume() {
            isForeground = true;
            if (currentMusic != null){
                updateDisplayMode();
            }

            Log.e("jsdk", "===前台onResume");
        }

        @Override
        public final void onPause() {
            isForeground = false;
            // In state 4 going to the background keeps the current layout; only the flag changes.
            if (displayState == 4) return;
            if (currentMusic != null){
                updateDisplayMode();
            }
            Log.e("jsdk", "===onPause");
        }

        @Override
        public final void onStart() {
            isForeground = true;
            if (currentMusic != null){
                updateDisplayMode();
            }

            Log.e("jsdk", "===前台onStart");
        }

        @Override
        public final void onStop() {
            isForeground = false;
            if (displayState == 4) return;
            if (currentMusic != null){
                updateDisplayMode();
            }

            Log.e("jsdk", "===onAppBackground");

        }
    };


    /** Previous track (the small window's previous button). */
    public View.OnClickListener previousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                PlayerService.playPrevious(((PlaybackCallback) callback).service);
            }
        }
    };

    /**
     * Both listeners are field initializers, so they exist before the constructor body attaches
     * them to buttons.
     */
    public PlayPauseClickListener controlClickListener = new PlayPauseClickListener(this, 0);
    public StopClickListener toolClickListener = new StopClickListener(this, 0);


    public YouTubePlayerView playerView;


    /**
     * The subclass is notified first. The YouTube player is paused only when there is no current
     * song or the song is not downloadable; downloadable songs rely on the hook alone.
     */
    public final void pauseVideo() {
       Logger.d("===pauseVideo=");
        onPlayStateChanged(false);
        if ((currentMusic == null || !BaseApp.getInstance().isDownloadable(currentMusic)) && player != null) {
            Logger.d("===pauseVideo 1=");
            player.pause();
            isPlaying = false;
        }

    }

    public final void showMusic(final List<MusicEntity> list, final MusicEntity entity) {

        // The lock covers only the one-time attach, so concurrent first calls cannot add lockView
        // twice; the queue and view updates after it are not synchronized.
        synchronized (this)  {


            if (this.lockView.getParent() == null) {
                try {
                    // The receiver and the window are attached together. Any exception is
                    // swallowed, and a failed addView leaves lockView detached, so later show
                    // calls return early.
                    IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                    this.appContext.registerReceiver(this.closeReceiver, filter);
                    this.windowManager.addView(this.lockView, this.expandedParams);


                    // Same test as updateDisplayMode but without the attempts check.
                    if (isForeground
                            && (BaseApp.getInstance().activity != null)
                            && (BaseApp.getInstance().activity instanceof AbsBaseActivity)
                            && BaseApp.getInstance().currentActivity != null
                            && BaseApp.getInstance().currentActivity.anchorView != null
                    ) {
                        this.displayState = 0;
                        this.showInApp();

                        // Docks again 300 ms later so the bar is placed against the anchor's
                        // laid-out position, unless the state has changed by then.
                        lockView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Docks again once the anchor has been laid out.
                                if (displayState == 0) {
                                    showInApp();
                                }
                            }
                        }, 300L);
                    } else {
                        this.displayState = 1;
                        this.showSmall();
                    }
                } catch (Exception ignored) {
                }




            }

        }

        // The queue is replaced only when the length differs or some index holds a different id;
        // an identical list [a,b,c] leaves playlist untouched and skips onPlaylistChanged.
        int size = this.playlist.size();
        int index = 0;
        if (size == list.size()) {
            while (index < size) {
                if (!TextUtils.equals(((MusicEntity) this.playlist.get(index)).getId(), (
                        (MusicEntity) list.get(index)).getId())) {
                    this.playlist.clear();
                    this.playlist.addAll(list);
                    this.onPlaylistChanged(list);
                    break;
                }

                ++index;
            }
        } else {
            this.playlist.clear();
            this.playlist.addAll(list);
            this.onPlaylistChanged(list);
        }

        // indexOf depends on MusicEntity.equals to find the entry to scroll to.
        this.playlistView.scrollToPosition(list.indexOf(entity));
        this.currentMusic = entity;
        // A null entity clears currentMusic and updates only the queue; the player, labels and
        // icons keep showing the previous song.
        if (entity != null) {
            // Non-downloadable songs play as YouTube videos by id from 0 s with the cover hidden;
            // if the player is not ready yet, the cover stays visible instead.
            if (!BaseApp.getInstance().isDownloadable(entity )) {
                if (this.player != null) {
                    this.player.loadVideo(entity.getId(), 0.0F);
                    this.player.play();
                    this.isPlaying = true;
                    this.coverImage.setVisibility(View.INVISIBLE);
                } else {
                    this.coverImage.setVisibility(View.VISIBLE);
                }
            } else {
                // Downloadable songs pause the video and show artwork. When there is no picture
                // URL, an AudioCover is built from the song's URL once and cached on the entity
                // for reuse.
                if (this.player != null) {
                    this.player.pause();
                    this.isPlaying = false;
                }

                if (TextUtils.isEmpty(entity.getPic())) {
                    if (entity.getAudioCover() == null) {
                        entity.setAudioCover(new AudioCover(BaseApp.getInstance(), entity.getUrl()));
                    }
                    ImageLoader.with(this.appContext).load(entity.getAudioCover()).placeholder(2131230994).error(2131230994).into(this.coverImage);
                } else {
                    ImageLoader.with(this.appContext).load(entity.getPic()).placeholder(2131230994).error(2131230994).into(this.coverImage);
                }

                this.coverImage.setVisibility(View.VISIBLE);
            }

            ((PlayerHost) this).musicAdapter.setHighlight(entity.getId(), true);
            this.titleLabel.setText(entity.getTitle());
            this.titleShadow.setText(entity.getTitle());
            this.titleHint.setText(entity.getTitle());
            this.authorView.setText(entity.getAuthor());
            if (TextUtils.isEmpty(entity.getPic())) {
                if (entity.getAudioCover() == null) {
                    entity.setAudioCover(new AudioCover(BaseApp.getInstance(), entity.getUrl()));
                }
                ImageLoader.with(this.appContext).load(entity.getAudioCover()).placeholder(2131230994)
                        .error(2131230994).into(this.albumCover);
            } else {
// 这里是ImageView加载Url成图片
                ImageLoader.with(this.appContext).load(entity.getPic()).placeholder(2131230994).error(2131230994).into(this.albumCover);
            }

            // The like button is hidden when the first entity's level is below 3 or the song is
            // local.
            if ((BaseApp.getInstance().getFirstEntity() ).getLevel() < 3) {
                likeButton.setVisibility(View.GONE);
            } else {
                if (entity.getIsLocalMusic()){
                    likeButton.setVisibility(View.GONE);
                }else {
                    likeButton.setVisibility(View.VISIBLE);
                }

            }
            this.refreshFavoriteIcon();
            this.refreshLikeIcon();
        }

    }


    /**
     * Runs repository.isFavorite for the song captured at call time, so changing currentMusic
     * later does not affect this query; the result selects one of two favourite icons.
     */
    public final void refreshFavoriteIcon() {

        if (currentMusic == null)   return;

        final MusicEntity music = currentMusic;
        Observable<Object> observable = Observable.fromCallable(() -> (Object) ((App) BaseApp.getInstance()).repository.isFavorite(music));
        LoadingHelper.prepare();
        observable.compose(MainThreadScheduler.scheduler).subscribe(
                new Disposable<Object>(null) {
                    @Override
                    public void onNext(Object value) {
                        Boolean isFavorite = (Boolean)value;

                        favoriteButton.setImageResource(isFavorite?2131230970:2131231372);

                    }
                }
        );
    }
    /**
     * Uses the same isFavorite query as refreshFavoriteIcon with a different icon pair, so the
     * like and favourite states always match.
     */
    public final void refreshLikeIcon() {

        if (currentMusic == null)   return;

        final MusicEntity music = currentMusic;
        Observable<Object> observable = Observable.fromCallable(() -> (Object) ((App) BaseApp.getInstance()).repository.isFavorite(music));
        LoadingHelper.prepare();
        observable.compose(MainThreadScheduler.scheduler).subscribe(
                new Disposable<Object>(null) {
                    @Override
                    public void onNext(Object value) {
                        Boolean isLiked = (Boolean)value;

                        likeButton.setImageResource(isLiked?2131231374:2131231375);

                    }
                }
        );
    }

    /**
     * Same id-by-index comparison as showMusic, then scrolls to the current song's position in the
     * new list.
     */
    public final void updatePlaylist(List<MusicEntity> list) {
        int size = playlist.size();
        int index = 0;
        if (size == list.size()) {
            while (true) {
                if (index < size) {
                    if (!TextUtils.equals(
                            ((MusicEntity)this.playlist.get(index)).getId(),
                            (list.get(index)).getId())) {
                        this.playlist.clear();
                        this.playlist.addAll(list);
                        this.onPlaylistChanged(list);
                        break;
                    }

                    ++index;
                    continue;
                }
                break;
            }
        } else {
            this.playlist.clear();
            this.playlist.addAll(list);
            this.onPlaylistChanged(list);
        }

        this.playlistView.scrollToPosition(list.indexOf(this.currentMusic));
    }

    /**
     * A duration of -1 is replaced by durationMs. Nothing is updated while there is no current
     * song.
     */
    public final void updateProgress(long position, long duration) {
        long total = duration;
        if (duration == -1L) {
            total = (long)durationMs;
        }

        if (currentMusic == null) {
            return;
        }
        // For videos the player is sought to position / 1000 with integer division, so 90500
        // becomes 90.
        if (!BaseApp.getInstance().isDownloadable(currentMusic)) {

            if (player != null)
                player.seekTo(position / 1000L);
        }
        ((PlayerHost) this).seekBar.updateProgress((int) (float) position, (int) (float) total);

    }


    /** Whether music is in the favourite song list (the like state is the same membership). */
    public static boolean isFavorite(MusicEntity music) {
        if (music == null || BaseApp.getInstance().daoSession == null) {
            return false;
        }
        List<MusicEntity> rows = BaseApp.getInstance().daoSession.getMusicEntityDao().queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(music.getId())).list();
        if (rows == null || rows.isEmpty()) {
            return false;
        }
        List<JoinMusicList> joins = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(MusicPaths.favoriteListId),
                        JoinMusicListDao.Properties.MId.eq(rows.get(0).get_id())).list();
        return joins != null && !joins.isEmpty();
    }

    /**
     * Adds the current song to the favourite list or takes it out (with the account sync and the
     * change event, SearchLyricPresenter.toggleFavorite), then refreshes both icons.
     */
    public final void toggleFavorite() {
        MusicEntity music = currentMusic;
        // Without a current song or an open database session, nothing is toggled and the icons are
        // not refreshed.
        if (music == null || BaseApp.getInstance().daoSession == null) {
            return;
        }
        SearchLyricPresenter.toggleFavorite(music);
        refreshFavoriteIcon();
        refreshLikeIcon();
    }

    public abstract void onMusicChanged(MusicEntity entity);

    /**
     * Called from showInApp when docking is requested while the app is in the background.
     */
    public abstract void onFloatHidden();

    /**
     * Called only when the queue is actually replaced, never for an identical list.
     */
    public abstract void onPlaylistChanged(List<MusicEntity> list);

    /**
     * pauseVideo calls this with false before any player check, so it runs even when the video
     * itself is not paused.
     */
    public abstract void onPlayStateChanged(boolean playing);

}
