/*
 * Runs music playback as a bound Android service. Tracks come from an in-memory queue and play
 * through ExoPlayer, BaseApp's video helper or BaseApp's model, depending on isMumaType,
 * isDownloadable and videoMode; state goes out to remote listeners, a MediaSession and a
 * notification. Clients act through the binder, the media session callback and the commandReceiver
 * broadcasts, which route into playNext, playPrevious, startPlayback, pausePlayback and setQueue.
 * loadCurrentTrack picks the source for the current entry; when a URL must be fetched it sets
 * urlPending and asks dataCallback, whose answer returns through showSongInfo or, on failure,
 * through updatePlayingState's chain of fallbacks. The queue, queueIndex, currentEntity and the
 * flags are plain fields shared by all these paths, and setupCustomComponents is expected to set
 * dataCallback during onCreate, since several paths call it without a null check.
 */
package com.library.musicplay;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bts.song.lyric.free.music.download.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.play.FloatStateManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;



import s5.AudioFocusListener;
import com.jalretra.youtube.AppConstants;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.playback.PlaybackCallback;
import s5.PlayerListener;
import s5.VideoStateListener;

import app.mine.presenter.PlayRecordTask;



import app.util.VersionUtils;

import cb.ShelfSection;

import app.util.EventBusWrapper;

import event.PlayStateEvent;

import app.ads4.AppConfig;

import cover.AudioCover;


import app.util.Logger2;

import app.player.ui.MusicPlayerView;
import app.player.ui.PlayUrlPresenter;
import app.player.ui.VideoHelper;


import a6.CacheProvider;


import androidx.media.app.NotificationCompat.MediaStyle;

import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntityDao;

public abstract class PlayerService<V> extends RxService implements MusicPlayerView {
    /**
     * Action names are prefixed with the package name read from BaseApp when the class
     * initializes, so BaseApp.getInstance() must already exist by then; commandReceiver matches
     * these exact strings.
     */
    public final static String CONTENT_ACTION = BaseApp.getInstance().getPackageName() + ".ACTION_CONTENT";
    public final static String SHARE_ACTION = BaseApp.getInstance().getPackageName() + ".ACTION_SHARE";
    public final static String NEXT_ACTION = BaseApp.getInstance().getPackageName() + ".ACTION_NEXT";
    public final static String PREVIOUS_ACTION = BaseApp.getInstance().getPackageName() + ".ACTION_PRE";
    /**
     * 播放/暂停
     */
    public final static String CHANGE_PLAY_ACTION = BaseApp.getInstance().getPackageName() + ".ACTION_CHANGE_PLAY";
    /**
     * Channel of the generic app-name notification posted by updateForegroundNotification; the
     * per-track notification uses CHANNEL_ID.
     */
    public final static String FM_CHANNEL_ID = BaseApp.getInstance().getPackageName() + ".music_notification.channel_for";
    public final static String DOWNLOAD_CHANNEL_ID = BaseApp.getInstance().getPackageName() + ".music_notification.channel_for_download";
    //普通音乐通知栏
    public static final String CHANNEL_ID = BaseApp.getInstance().getPackageName() + ".channel";
    /**
     * Handles the notification buttons, headset keys, screen and audio-route broadcasts registered
     * in onCreate. The filter also admits SCREEN_ON and TIME_TICK, which match no branch here and
     * so do nothing.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-off may pause playback and set screenLocked, depending on the lock mode
            // checked in pauseOnScreenOff.
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                pauseOnScreenOff();
            } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                // Unlocking lifts the screenLocked block that startPlayback checks first, and
                // restarts only a track that pauseOnScreenOff paused.
                screenLocked = false;
                if (resumeAfterUnlock) {
                    resumeAfterUnlock = false;
                    startPlayback();
                }
            } else if (TextUtils.equals(action, PREVIOUS_ACTION)) {
                // With an empty queue clearPlaybackIfEmpty has already torn playback down and
                // returned true, so the tap goes to the subclass's onContentAction instead of a
                // skip; the next and play buttons below do the same.
                if (clearPlaybackIfEmpty()) {
                    onContentAction();
                    return;
                }
                PlayerService.playPrevious(PlayerService.this);
            } else if (TextUtils.equals(action, CHANGE_PLAY_ACTION)) {
                if (clearPlaybackIfEmpty()) {
                    onContentAction();
                    return;
                }
                // Audio focus is given up only when the tap pauses; startPlayback requests it
                // again on the ExoPlayer paths.
                if (isPlaying()) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                } else {
                    startPlayback();
                }
            } else if (TextUtils.equals(action, NEXT_ACTION)) {
                if (clearPlaybackIfEmpty()) {
                    onContentAction();
                    return;
                }
                playNext();
            } else if (TextUtils.equals(action, CONTENT_ACTION)) {
                onContentAction();
            } else if (TextUtils.equals(action, SHARE_ACTION)) {
                Log.e("jsdklunch", "-================a==");

            } else if (TextUtils.equals(action, Intent.ACTION_MEDIA_BUTTON)) {
                Logger2.debug("===ACTION_MEDIA_BUTTON====");
                // The key arrives in EXTRA_KEY_EVENT; a broadcast without it is ignored. Only the
                // hook, next and previous codes act here.
                KeyEvent ke = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (ke == null)
                    return;
                int key = ke.getKeyCode();
                switch (key) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        togglePlayPause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        PlayerService.playPrevious(PlayerService.this);
                        break;
                }
            } else if (TextUtils.equals(action, AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // Becoming noisy is the system's signal that output is about to move to the
                // speaker, such as when headphones are unplugged, so focus is released and
                // playback pauses.
                audioManager.abandonAudioFocus(audioFocusListener);
                pausePlayback();
            }
        }
    };
    /**
     * The one listener object passed to every requestAudioFocus and abandonAudioFocus call, so
     * abandoning releases the same registration that was requested.
     */
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    public V controller;
    /**
     * Track now selected; null before any queue is set and again after clearPlaybackIfEmpty
     * empties playback.
     */
    public MusicEntity currentEntity;
    /**
     * Presenter that fetches stream URLs and answers through showSongInfo and updatePlayingState;
     * onCreate attaches it only if it is set by the time setupCustomComponents returns.
     */
    public PlayUrlPresenter<V> dataCallback;
    /**
     * Position of currentEntity in playlist. removeFromQueue can leave it at -1 just before
     * playNext steps or clamps it back into range.
     */
    public int queueIndex;
    /**
     * The queue, edited in place; binder getPlaylist returns this field, and showPlaylist and
     * setQueue replace its contents, not the reference.
     */
    public ArrayList<MusicEntity> playlist = new ArrayList<>();

    /**
     * 0 steps through the queue, 1 does the same and also sets ExoPlayer's REPEAT_MODE_ALL, 2
     * makes playNext draw a random other index; setPlayMode wraps values above 2 to 0 and persists
     * the result under PLAY_MODE.
     */
    public int playMode = 0;
    public PlaybackStateCompat.Builder playbackStateBuilder;
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;
    public NotificationCompat.Action prevAction;
    public NotificationCompat.Action nextAction;
    public NotificationCompat.Action playAction;
    public NotificationCompat.Action pauseAction;
    /**
     * Flags for every PendingIntent built here, chosen in onCreate by SDK level.
     */
    public int pendingIntentFlags;
    public Intent launchIntent;
    public Handler mainHandler;
    /**
     * Set when the sleep timer ends with TIMEING_TYPE_END on; the next startPlayback clears it and
     * pauses instead of playing.
     */
    public boolean pauseAfterTimer;
    /**
     * Remote clients registered through the binder. Every broadcast pairs beginBroadcast with
     * finishBroadcast, because RemoteCallbackList throws if a broadcast begins while another is
     * unfinished.
     */
    public final RemoteCallbackList<IMusicListener> listeners = new RemoteCallbackList<>();
    /**
     * Sleep-timer count, lowered by one on each one-second run of sleepTimerTask; -1 means no
     * timer has been set.
     */
    public long sleepTimerRemaining = -1;
    public boolean videoMode;
    /**
     * True while dataCallback is fetching a stream URL for the current track. Seek, pause and
     * start return early while it is set, and the binder reports position and duration as 0.
     */
    public boolean urlPending;
    /**
     * Tracks queued by addToQueueNext that playNext has not yet stepped past; while above 0,
     * playNext advances by exactly one even in mode 2, so the track right after the current one
     * plays next.
     */
    public int insertedTracks = 0;
    public ComponentName mediaButtonReceiver;
    public AudioManager audioManager;
    public MediaSessionCompat mediaSession;
    public SimpleExoPlayer exoPlayer;
    /**
     * Maps the track whose URL came back to the flag it came with; cleared before each put and
     * again by loadCurrentTrack, so it holds at most one entry.
     */
    public HashMap<MusicEntity, Integer> requestedSources = new HashMap<>();
    /**
     * Set by pauseOnScreenOff and cleared on ACTION_USER_PRESENT; while true startPlayback does
     * nothing.
     */
    public boolean screenLocked;
    /**
     * Records that screen-off paused a playing track, so the unlock branch restarts it once.
     */
    public boolean resumeAfterUnlock;
    /**
     * Position and duration that the binder reports in video mode in place of ExoPlayer's values.
     */
    public float videoPosition;
    public float videoDuration;
    /**
     * Large icon of the track notification; starts as the launcher bitmap decoded in onCreate and
     * is replaced, or set to null, by loadArtwork's targets.
     */
    public Bitmap artwork;
    /**
     * Time of the latest URL request or fallback step; showSongInfo reports the time elapsed since
     * it.
     */
    public long urlRequestTime;
    /**
     * Receives transport commands from the media session created in onCreate, such as system media
     * controls, and routes them to the same methods the notification buttons use.
     */
    public final MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            Logger2.debug("=======sessionCb======suopingplay");
            // Goes through startPlayback, so a locked screen, a pending URL or an empty queue
            // still blocks the start.
            startPlayback();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
            // Session seeks get the same checks as seekToPosition: ignored while a URL is pending
            // or no track is current.
            PlayerService.seekToPosition(PlayerService.this, pos);
            Logger2.debug("========sessionCb=====onSeekTo" + pos);
        }

        @Override
        public void onPause() {
            super.onPause();
            pausePlayback();
        }
        // Acts only on key-up, so a press that delivers both a down and an up event changes state
        // once.
        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            Logger2.debug("=============onMediaButtonEvent==");
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Logger2.debug("==" + "在这里处理单击事件" + "==" + keyEvent.getKeyCode());
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        // PLAY and PAUSE check isPlaying first, so repeated presses neither
                        // restart a playing track nor pause twice.
                        if (!isPlaying()) {
                            startPlayback();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        if (isPlaying()) {
                            audioManager.abandonAudioFocus(audioFocusListener);
                            pausePlayback();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playNext();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        PlayerService.playPrevious(PlayerService.this);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        if (!isPlaying()) {
                            startPlayback();
                        } else {
                            audioManager.abandonAudioFocus(audioFocusListener);
                            pausePlayback();
                        }
                        break;
                }
            }
            // Returning true for every event marks it handled, so MediaSessionCompat's default
            // handling, which would dispatch to onPlay, onPause and the skip callbacks, does not
            // also run.
            return true;
        }

        /**
         * 切至播放队列中下一首
         */
        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            playNext();
        }

        /**
         * 切至播放队列中上一首
         */
        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            PlayerService.playPrevious(PlayerService.this);
        }
    };
    /**
     * Ticks once a second while ExoPlayer plays: startPlayback posts it, and pausePlayback,
     * loadCurrentTrack and onDestroy remove it. Each start removes it before posting, so only one
     * chain runs at a time.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (exoPlayer != null) {
                publishProgress(false);
            }
            // Counts ticks under ONE_DAY_TIME: with no stored value getInt returns 1 and 2 is
            // written, then each tick adds one. The count advances even when exoPlayer is null.
            LoginUtils.putInt(PlayerService.this, "ONE_DAY_TIME", LoginUtils.getInt(PlayerService.this, "ONE_DAY_TIME", 1) + 1);
            // Re-posting itself keeps the tick going until removeCallbacks cancels the pending
            // post.
            mainHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Counts sleepTimerRemaining down once a second and reports each value to listeners. With
     * setSleepTime(2) the first run reports 1 and the second reports 0 and stops. When exoPlayer
     * is null a run neither reposts nor reports, which ends the countdown.
     */
    public final Runnable sleepTimerTask = new Runnable() {
        @Override
        public void run() {
            sleepTimerRemaining--;
            if (exoPlayer != null) {
                // The next run is posted before the checks below; when the count reaches 0,
                // removeCallbacks at the end cancels this post.
                mainHandler.postDelayed(this, 1000);
                final int count = listeners.beginBroadcast();
                try {
                    // A RemoteException from one listener ends this loop, so listeners after it
                    // miss this value; finishBroadcast still runs in the finally block.
                    for (int i = 0; i < count; i++) {
                        listeners.getBroadcastItem(i).onSleepTimer(sleepTimerRemaining);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    listeners.finishBroadcast();
                }
                // At zero the stored timer type is reset to 0. With TIMEING_TYPE_END set the stop
                // waits for the next startPlayback through pauseAfterTimer; otherwise focus is
                // dropped and playback pauses now.
                if (sleepTimerRemaining <= 0) {
                    LoginUtils.putInt(BaseApp.getInstance(), "TIMEING_TYPE", 0);
                    if (LoginUtils.getBoolean(BaseApp.getInstance(), "TIMEING_TYPE_END")) {
                        pauseAfterTimer = true;
                    } else {
                        audioManager.abandonAudioFocus(audioFocusListener);
                        pausePlayback();
                    }
                    mainHandler.removeCallbacks(this);
                }
            }
        }
    };
    /** Binder handed to clients. */
    public final IMyAidlInterface.Stub binder = new ServiceStub() {
        @Override
        public void removeListener(IMusicListener listener) throws RemoteException {
            listeners.unregister(listener);
        }

        @Override
        public void addListener(IMusicListener listener) throws RemoteException {
            listeners.register(listener);
        }

        @Override
        public void playMusic(MusicEntity entity, boolean p2) throws RemoteException {
            // The flag becomes addToQueueNext's play argument: true jumps to the inserted track,
            // false only queues it after the current one.
            PlayerService.addToQueueNext(PlayerService.this, entity, p2);
        }

        @Override
        public void removeMusic(MusicEntity entity) throws RemoteException {
            PlayerService.removeFromQueue(PlayerService.this, entity);
        }

        @Override
        public void moveTrack(int fromPos, int toPos) throws RemoteException {
            PlayerService.moveQueueItem(PlayerService.this, fromPos, toPos);
        }

        @Override
        public void seekTo(long position) throws RemoteException {
            // Ignored while urlPending; video mode goes through seekToPosition, which also checks
            // isMumaType before seeking the helper's player.
            if (urlPending) {
                return;
            }
            if (videoMode) {
                PlayerService.seekToPosition(PlayerService.this, position);
            } else {
                // Positions beyond the known duration are dropped rather than clamped.
                // The known duration is the one getDuration reports: the song's own until the player knows its length.
                if (getDuration() >= position) {
                    exoPlayer.seekTo(position);
                    publishProgress(false);
                }
            }
        }

        @Override
        public MusicEntity playFromList(List<MusicEntity> arrayList, int position) throws RemoteException {
            // Null or empty lists return null and leave the queue alone; otherwise setQueue
            // applies position, including -1 and -2, and the resulting current track is returned.
            if (arrayList == null || arrayList.size() == 0) {
                return null;
            }
            setQueue(arrayList, position);
            return currentEntity;
        }

        @Override
        public MusicEntity getCurrentMusic() throws RemoteException {
            return currentEntity;
        }

        @Override
        public void playNext() throws RemoteException {
            PlayerService.this.playNext();
        }

        @Override
        public void playLast() throws RemoteException {
            PlayerService.playPrevious(PlayerService.this);
        }

        @Override
        public void setSleepTime(long remaining) throws RemoteException {
            sleepTimerRemaining = remaining;
            // Any running countdown is removed first, so a new time replaces it instead of
            // starting a second ticker.
            mainHandler.removeCallbacks(sleepTimerTask);
            // A positive time starts ticking at once, and the first run already decrements:
            // setSleepTime(60) reports 59 immediately. Zero or a negative value cancels the timer
            // and only reports that value to listeners.
            if (sleepTimerRemaining > 0) {
                mainHandler.post(sleepTimerTask);
            } else {
                final int count = listeners.beginBroadcast();
                try {
                    for (int i = 0; i < count; i++) {
                        listeners.getBroadcastItem(i).onSleepTimer(sleepTimerRemaining);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    listeners.finishBroadcast();
                }
            }
        }

        @Override
        public List<MusicEntity> getPlaylist() throws RemoteException {
            return playlist;
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return PlayerService.this.isPlaying();
        }

        @Override
        public int getRepeatMode() throws RemoteException {
            return playMode;
        }

        @Override
        public long getBufferedPosition() throws RemoteException {
            // In video mode the buffered position is the playback position, as no separate buffer
            // figure is kept for the video.
            if (videoMode)
                return (long) videoPosition;
            return exoPlayer.getBufferedPosition();
        }

        @Override
        public long getCurrentPosition() throws RemoteException {
            if (urlPending) {
                return 0;
            }
            if (videoMode) {
                return (long) videoPosition;
            }
            return exoPlayer.getCurrentPosition();
        }

        @Override
        public long getDuration() throws RemoteException {
            if (urlPending) {
                return 0;
            }
            if (videoMode) {
                return (long) videoDuration;
            }
            // Before ExoPlayer knows the length it reports a negative value (C.TIME_UNSET), so the
            // entity's duration times 1000 is used, e.g. 215 becomes 215000; if that is 0 too, the
            // result is clamped to 0.
            long duration = exoPlayer.getDuration();
            if (duration <= 0 && currentEntity != null) {
                duration = currentEntity.getDuration() * 1000;
            }
            return duration > 0 ? duration : 0;
        }

        @Override
        public boolean isVideoMode() throws RemoteException {
            return videoMode;
        }

        // Same choice of state source as isPlaying and togglePlayPause: the video helper's playing
        // flag, ExoPlayer's playWhenReady, or BaseApp's model. Returns the state after the toggle.
        @Override
        public boolean togglePlay() throws RemoteException {
            if (BaseApp.getInstance().isMumaType() || BaseApp.getInstance().isDownloadable(currentEntity)) {
                if (videoMode) {
                    if (BaseApp.getInstance().getHelper().playing) {
                        pausePlayback();
                        Logger2.debug("====changePlayState=1playPause=");
                    } else {
                        startPlayback();
                        Logger2.debug("====changePlayState=1playStart=");
                    }
                } else {
                    if (exoPlayer.getPlayWhenReady()) {
                        audioManager.abandonAudioFocus(audioFocusListener);
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                }
            } else {
                if (BaseApp.getInstance().model.isPlaying) {
                    pausePlayback();
                    Logger2.debug("====changePlayState=playPause=");
                } else {
                    startPlayback();
                    Logger2.debug("====changePlayState=playStart=");
                }
            }
            return PlayerService.this.isPlaying();
        }

        @Override
        public int changePlayMode() throws RemoteException {
            // Cycles 0 → 1 → 2 → 0, because setPlayMode wraps 3 back to 0.
            setPlayMode(playMode + 1);
            return playMode;
        }
    };

    /**
     * Sends f as both the position and the buffered position and f2 as the duration; the long
     * casts drop fractions, so 1500.9 becomes 1500.
     */
    public static void notifyProgress(PlayerService<?> playerService, float f, float f2) {
        final int count = playerService.listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                playerService.listeners.getBroadcastItem(i).onProgress((long) f, (long) f, (long) f2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            playerService.listeners.finishBroadcast();
        }
    }

    /**
     * Steps back one place whatever the play mode, wrapping from the first track to the last: with
     * 4 tracks at queueIndex 0 it moves to 3. An empty queue is torn down by clearPlaybackIfEmpty
     * instead, and the chosen entry loads in audio mode.
     */
    public static void playPrevious(PlayerService<?> service) {
        if (service.clearPlaybackIfEmpty()) {
            return;
        }
        if (--service.queueIndex < 0) {
            service.queueIndex = service.playlist.size() - 1;
        }
        service.currentEntity = (MusicEntity) service.playlist.get(service.queueIndex);
        if (service.currentEntity != null) {
            service.loadCurrentTrack(false);
        }
    }

    /**
     * Binder base whose transactions that have no interface method (IMyAidlInterface.Stub codes
     * 14, 16 and 22) reach the service through getService().
     */
    public abstract class ServiceStub extends IMyAidlInterface.Stub {
        public final PlayerService<V> service = PlayerService.this;

        public PlayerService<V> getService() {
            return PlayerService.this;
        }
    }

    /**
     * Makes item the only queued track and loads it; isVideoMode loads it as a video.
     */
    public static void setCurrentMusic(PlayerService<?> service, MusicEntity item, boolean isVideoMode) {
        service.playlist.clear();
        service.playlist.add(item);
        service.queueIndex = 0;
        service.currentEntity = item;
        service.loadCurrentTrack(isVideoMode);
    }

    /**
     * Puts item, matched by id, in the slot right after the current track and counts it in
     * insertedTracks. An empty queue becomes a queue of just item through setQueue; if item is
     * already the current track, playback simply starts.
     */
    public static void addToQueueNext(PlayerService<?> service, MusicEntity item, boolean play) {
        if (service.playlist == null || service.playlist.size() == 0) {
            ArrayList<MusicEntity> itemlist = new ArrayList<>();
            itemlist.add(item);
            service.setQueue(itemlist, 0);
            return;
        }
        int idx;
        // The loop returns right after changing the list, which keeps the for-each iterator from
        // throwing ConcurrentModificationException.
        for (MusicEntity itm : service.playlist) {
            if (TextUtils.equals(itm.getId(), item.getId())) {
                idx = service.playlist.indexOf(itm);
                // An earlier copy sits before the current track, so removing it shifts the current
                // track left; decrementing first keeps queueIndex on it. Example: [a,b,c,d]
                // playing c at 2, adding a gives queueIndex 1, then [b,c,d], then [b,c,a,d].
                if (service.queueIndex > idx) {
                    service.queueIndex--;
                    service.playlist.remove(idx);
                    service.playlist.add(service.queueIndex + 1, item);
                } else if (service.queueIndex == idx) {
                    service.startPlayback();
                    return;
                } else {
                    // A later copy is removed without moving the current index: [a,b,c,d] playing
                    // a, adding d gives [a,b,c] and then [a,d,b,c].
                    service.playlist.remove(idx);
                    service.playlist.add(service.queueIndex + 1, item);
                }
                service.insertedTracks++;
                // With play set, playNext uses up the insertion and steps to queueIndex + 1, the
                // moved track; otherwise only BaseApp's model receives the new order.
                if (play) {
                    service.playNext();
                } else {
                    BaseApp.getInstance().model.updatePlaylist(service.playlist);
                }
                return;
            }
        }
        // A track not yet queued is inserted after the current one, with the same follow-up as
        // above.
        service.playlist.add(service.queueIndex + 1, item);
        service.insertedTracks++;
        if (play) {
            service.playNext();
        } else {
            BaseApp.getInstance().model.updatePlaylist(service.playlist);
        }
    }

    /**
     * Moves one entry and keeps queueIndex on the same track. Moving index 1 to 4 with queueIndex
     * 3 shifts the current track to 2; moving 5 to 2 shifts it to 4; moving the current entry
     * itself makes to the new index. Indexes not below the queue size are ignored.
     */
    public static void moveQueueItem(PlayerService<?> playerService, int from, int to) {
        if (playerService.playlist == null || playerService.playlist.size() <= from || playerService.playlist.size() <= to)
            return;
        // remove returns the moved entry, and add puts it back at to in the already shortened
        // list.
        playerService.playlist.add(to, playerService.playlist.remove(from));
        if (from < playerService.queueIndex && to >= playerService.queueIndex) {
            playerService.queueIndex--;
        } else if (playerService.queueIndex == from) {
            playerService.queueIndex = to;
        } else if (from > playerService.queueIndex && to <= playerService.queueIndex) {
            playerService.queueIndex++;
        }
    }

    /**
     * Removes the first entry whose id matches item's and fixes queueIndex. Removing the current
     * track plays the one after it; removing the last remaining entry tears playback down and
     * calls onQueueEmpty.
     */
    public static void removeFromQueue(PlayerService<?> playerService, MusicEntity item) {
        if (playerService.playlist == null || item == null) {
            return;
        }
        int idx = 0;
        for (MusicEntity itm : playerService.playlist) {
            if (TextUtils.equals(itm.getId(), item.getId())) {
                // Removing inside the for-each works only because both branches break right after.
                playerService.playlist.remove(itm);
                if (playerService.playlist.size() == 0) {
                    playerService.queueIndex = 0;
                    playerService.clearPlaybackIfEmpty();
                    playerService.onQueueEmpty();
                    break;
                } else {
                    Logger2.debug(playerService.queueIndex + "removePlayResouse====" + idx);
                    // idx is the removed position, and an index at or after it shifts down by one.
                    // Example: [a,b,c] playing b at 1, removing b leaves [a,c] with queueIndex 0,
                    // and playNext then steps to 1, which is c.
                    if (playerService.queueIndex >= idx) {
                        playerService.queueIndex--;
                    }
                    Logger2.debug(playerService.currentEntity.getId() + "==removePlayResouse====" + item.getId());
                    // The current track is matched by id; playNext replaces it, which in mode 2
                    // draws a random other index instead of the next one.
                    if (TextUtils.equals(playerService.currentEntity.getId(), item.getId())) {
                        playerService.playNext();
                    } else {
                        BaseApp.getInstance().model.updatePlaylist(playerService.playlist);
                    }
                }
                break;
            }
            idx++;
        }
    }

    /** The player's length, else (not yet known) the song's own, in milliseconds, as getDuration reports it. */
    public final long knownDuration() {
        long duration = exoPlayer.getDuration();
        return duration <= 0 && currentEntity != null ? currentEntity.getDuration() * 1000 : duration;
    }

    /**
     * Seeks in whichever engine the mode selects. With isMumaType, video seeks the helper's player
     * and audio seeks ExoPlayer only within knownDuration. Otherwise ExoPlayer is used only when
     * isDownloadable holds; other tracks just forward the position to the model with -1 as
     * duration.
     */
    public static void seekToPosition(PlayerService<?> service, long position) {
        if (service.urlPending || service.currentEntity == null) {
            return;
        }
        if (BaseApp.getInstance().isMumaType()) {
            if (service.videoMode) {
                VideoHelper helper = BaseApp.getInstance().getHelper();
                // The video seek is skipped when helper.isReady() returns false or there is no
                // player.
                if (!helper.isReady() || helper.player == null)
                    return;
                // The helper receives the position divided by 1000, so 90000 becomes 90.
                helper.player.seekTo(position / 1000);
            } else {
                if (service.knownDuration() >= position) {
                    service.exoPlayer.seekTo(position);
                    service.publishProgress(false);
                }
            }
            return;
        }
        if (BaseApp.getInstance().isDownloadable(service.currentEntity)) {
            if (service.exoPlayer != null) {
                MediaItem mediaItem = service.exoPlayer.getCurrentMediaItem();
                if (mediaItem == null) {
                    return;
                }
                Object tag = mediaItem.playbackProperties.tag;
                if (tag != null) {
                    // The tag is the MusicEntity given to setTag when the item was built; identity
                    // with currentEntity shows the loaded item is the current track, otherwise the
                    // track is loaded again instead of seeking.
                    if (tag == service.currentEntity) {

                        if (service.knownDuration() >= position) {
                            service.exoPlayer.seekTo(position);
                            service.publishProgress(false);
                        }
                        // After the seek the model gets the current position and the same duration
                        // fallback as knownDuration.
                        long duration = service.exoPlayer.getDuration();
                        if (duration <= 0 && service.currentEntity != null) {
                            duration = service.currentEntity.getDuration() * 1000;
                        }
                        long progress = service.exoPlayer.getCurrentPosition();
                        service.exoPlayer.getBufferedPosition();
                        BaseApp.getInstance().model.updateProgress(progress, duration);
                    } else {
                        service.loadCurrentTrack(false);
                    }
                }
            }
        } else {
            // This branch performs no seek here; only the model receives the position.
            BaseApp.getInstance().model.updateProgress(position, -1);
        }
    }

    @Override
    public final void showPlaylist(MusicEntity entity, List<MusicEntity> list) {
        // A result for a track that is no longer current is dropped.
        if (!TextUtils.equals(currentEntity.getId(), entity.getId())) {
            return;
        }
        if (list != null) {
            // The current track is put at the head of the caller's list, which is changed in
            // place; setQueue(list, -1) then finds it at index 0, so playback carries on without
            // reloading.
            list.add(0, currentEntity);
            setQueue(list, -1);
            ArrayList<MusicEntity> queue = playlist;

            final int count = listeners.beginBroadcast();
            try {
                EventBusWrapper.getDefault().post(new PlayStateEvent(currentEntity.getId(), isPlaying()));
                for (int i = 0; i < count; i++) {
                    listeners.getBroadcastItem(i).onPlaylistUpdated(queue);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                listeners.finishBroadcast();
            }
        }
    }

    /**
     * Success callback of the URL fetch that loadCurrentTrack starts; the flag says which source
     * answered.
     */
    @Override
    public final void showSongInfo(MusicEntity item, String url, int flag) {
        currentEntity.setUrl(url);
        Logger2.debug("url=" + url);
        if (flag == 2) {
            // Elapsed time is logged in tenths of a second: a request made 2350 ms earlier gives
            // 23.
            AppConfig.trackEvent("获取URL成功时长", "YT5S方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "YT5S方式成功");
        } else if (flag == 4) {
            AppConfig.trackEvent("获取URL成功时长", "MP3NOW" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "MP3NOW方式成功");
        } else if (flag == 0) {
            AppConfig.trackEvent("获取URL成功时长", "YTCC方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "YTCC方式成功");
        } else if (flag == 1) {
            AppConfig.trackEvent("获取URL成功时长", "H5方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "H5方式成功");
        } else if (flag == 9) {
            AppConfig.trackEvent("获取URL成功时长", "H5IOS方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "H5IOS方式成功");
        } else if (flag == 7) {
            AppConfig.trackEvent("获取URL成功时长", "H5IOSNEW方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "H5IOSNEW方式成功");
        } else if (flag == 10) {
            AppConfig.trackEvent("获取URL成功时长", "FLV方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "FLV方式成功");
        } else if (flag == 8) {
            AppConfig.trackEvent("获取URL成功时长", "H5ANDROID方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "H5ANDROID方式成功");
        } else if (flag == 11) {
            AppConfig.trackEvent("获取URL成功时长", "WEB方式" + (System.currentTimeMillis() - urlRequestTime) / 100);
            AppConfig.trackEvent("获取URL时长1", "WEB方式成功");
            // Flag 11 only records the source and clears urlPending; the player is not prepared
            // and playback is not started on this path.
            requestedSources.clear();
            requestedSources.put(item, flag);
            urlPending = false;
            return;
        }
        // Clearing before the put leaves a single entry, for the latest success.
        requestedSources.clear();
        requestedSources.put(item, flag);
        // The id is the cache key and the entity itself the tag; seekToPosition and startPlayback
        // compare that tag with currentEntity by identity.
        exoPlayer.setMediaItem(
                new MediaItem.Builder().setUri(item.getUrl())
                        .setCustomCacheKey(item.getId()).setTag(item).build());
        exoPlayer.prepare();
        // urlPending is cleared before startPlayback, because startPlayback returns early while it
        // is set.
        urlPending = false;
        startPlayback();
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    /**
     * Runs PlayRecordTask on item as a one-element map pipeline, shows the loading view first, and
     * discards the string result through DiscardStringObserverA. loadCurrentTrack calls it for
     * every track except a local one whose file has no URL or cannot be read.
     */
    public final void loadStreamInfo(MusicEntity item) {
        Observable call = Observable.just(item);
        PlayRecordTask task = new PlayRecordTask(this, item, 3);
        Observable stringObservable = new ObservableMap(call, task);
        LoadingHelper.show();
        stringObservable.compose(MainThreadScheduler.MAIN).subscribe(new DiscardStringObserverA());
    }

    /*---------Music controls shortcut methods-------------*/
    public final void togglePlayPause() {
        // Same branching as the binder's togglePlay, without returning the state: the video helper
        // in video mode, ExoPlayer's playWhenReady otherwise when isMumaType or isDownloadable
        // holds, and BaseApp's model for all other tracks.
        if (BaseApp.getInstance().isMumaType() || BaseApp.getInstance().isDownloadable(currentEntity)) {
            if (videoMode) {
                if (BaseApp.getInstance().getHelper().playing) {
                    pausePlayback();
                    Logger2.debug("====changePlayState=1playPause=");
                } else {
                    startPlayback();
                    Logger2.debug("====changePlayState=1playStart=");
                }
            } else {
                if (exoPlayer.getPlayWhenReady()) {
                    audioManager.abandonAudioFocus(audioFocusListener);
                    pausePlayback();
                } else {
                    startPlayback();
                }
            }
        } else {
            if (BaseApp.getInstance().model.isPlaying) {
                pausePlayback();
                Logger2.debug("====changePlayState=playPause=");
            } else {
                startPlayback();
                Logger2.debug("====changePlayState=playStart=");
            }
        }
    }

    /**
     * Stores the mode, applies the matching repeat mode, tells listeners and returns the stored
     * mode. 3 wraps to 0; negative values are kept as given.
     */
    public final int setPlayMode(int playMode) {
        this.playMode = playMode;
        if (this.playMode > 2) {
            this.playMode = 0;
        }
        LoginUtils.putInt(PlayerService.this, "PLAY_MODE", this.playMode);
        if (this.playMode == 1)
            exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
        else
            exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
        final int count = listeners.beginBroadcast();
        // Even with no listeners, beginBroadcast must be matched by finishBroadcast, otherwise the
        // next beginBroadcast throws IllegalStateException.
        if (count == 0) {
            listeners.finishBroadcast();
            return this.playMode;
        }

        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onPlayModeChanged(this.playMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
        return this.playMode;
    }

    /**
     * Mirrors willPlay into the media session only when ExoPlayer is the engine (isDownloadable
     * without isMumaType, or isMumaType in audio mode), using the player's position and speed 1;
     * listeners get onPlayStateChanged in every case.
     */
    public final void updatePlaybackState(boolean willPlay) {
        if (!BaseApp.getInstance().isMumaType() && BaseApp.getInstance().isDownloadable(currentEntity)) {
            mediaSession.setPlaybackState(playbackStateBuilder.setState(willPlay ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                    exoPlayer.getCurrentPosition(), 1).build());
        } else if (BaseApp.getInstance().isMumaType() && !videoMode) {
            mediaSession.setPlaybackState(playbackStateBuilder.setState(willPlay ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                    exoPlayer.getCurrentPosition(), 1).build());
        }
        final int count = listeners.beginBroadcast();
        if (count == 0) {
            listeners.finishBroadcast();
            return;
        }
        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onPlayStateChanged(willPlay);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    /**
     * Progress report sent every second by progressUpdater and after seeks. An empty queue is torn
     * down and nothing is sent; reset sends zeros, which loadCurrentTrack uses when a URL fetch
     * begins.
     */
    public final void publishProgress(boolean reset) {
        if (clearPlaybackIfEmpty()) {
            return;
        }
        // Same duration fallback as knownDuration: a negative player length gives way to the
        // entity's duration times 1000.
        long duration = exoPlayer.getDuration();
        if (duration <= 0 && currentEntity != null) {
            duration = currentEntity.getDuration() * 1000;
        }
        if (!BaseApp.getInstance().isMumaType() && BaseApp.getInstance().isDownloadable(currentEntity)) {
            long progress = exoPlayer.getCurrentPosition();
            long buffer = exoPlayer.getBufferedPosition();
            BaseApp.getInstance().model.updateProgress(progress, duration);
        }
        if (!BaseApp.getInstance().isMumaType() && BaseApp.getInstance().isDownloadable(currentEntity)) {
            mediaSession.setPlaybackState(playbackStateBuilder.setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                    exoPlayer.getCurrentPosition(), 1).build());
        } else if (BaseApp.getInstance().isMumaType()) {
            Logger2.debug("===eventUIProgress===1===" + exoPlayer.getCurrentPosition());
            if (!videoMode) {
                mediaSession.setPlaybackState(playbackStateBuilder.setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                        exoPlayer.getCurrentPosition(), 1).build());
            }
        }
        final int count = listeners.beginBroadcast();
        //数据统计
        long progress = exoPlayer.getCurrentPosition();
        long buffer = exoPlayer.getBufferedPosition();
        // A play counts once the position reaches two thirds of the duration, compared through
        // products instead of division: at 180000 ms, 120000 * 3 = 360000 meets 180000 * 2.
        // getIsOldPlay stops repeats, since recordPlay sets it at once.
        if (progress * 3 >= duration * 2 && !currentEntity.getIsOldPlay()) {
            recordPlay(currentEntity, false);
        }
        try {
            for (int i = 0; i < count; i++) {
                if (reset) {
                    listeners.getBroadcastItem(i).onProgress(0, 0, 0);
                } else {
                    listeners.getBroadcastItem(i).onProgress(progress, buffer, duration);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    /**
     * Posts a generic app-name notification under id 1 and, when asked, makes it the foreground
     * notification. refreshNotification posts the track notification under the same id, so each
     * replaces the other.
     */
    @SuppressLint("NewApi")
    public final void updateForegroundNotification(boolean startForeground) {
        createNotificationActions();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            channel = notificationManager.getNotificationChannel(FM_CHANNEL_ID);
            // The channel is created once; later calls find it by id and leave its settings as
            // they are.
            if (channel == null) {
                channel = new NotificationChannel(FM_CHANNEL_ID, "FM_MUSIC", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, FM_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setShowWhen(false)
                .setContentTitle(getString(R.string.app_name)).setAutoCancel(false)
                .setOngoing(true).setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVibrate(new long[]{0L}).setSound(null).setCategory(NotificationCompat.CATEGORY_TRANSPORT);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, pendingIntentFlags));
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setPriority(NotificationManager.IMPORTANCE_DEFAULT);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        //最终通知
        Notification notificationFinal = builder.build();
        notificationManager.notify(1, notificationFinal);
        if (startForeground) {
            // VERSION_CODES.R and above pass the media-playback foreground type; Q passes type 0,
            // and older releases use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(1, notificationFinal, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, notificationFinal, 0);
            } else {
                startForeground(1, notificationFinal);
            }
        }
    }

    /**
     * Guard run before most commands. When the queue is empty or its first entry is null, it calls
     * dataCallback.cancelPending, pauses, swaps in the generic notification, clears BaseApp's
     * model and any attached lock-screen view, drops currentEntity, tells listeners the track is
     * now null and returns true; otherwise it changes nothing and returns false.
     */
    public final boolean clearPlaybackIfEmpty() {
        int count = playlist.size();
        if (count == 0 || playlist.get(0) == null) {
            dataCallback.cancelPending();
            pausePlayback();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                updateForegroundNotification(false);
            } else {
                updateForegroundNotification(false);
            }
            if (!BaseApp.getInstance().isMumaType()) {
                FloatStateManager model = BaseApp.getInstance().model;
                model.currentMusic = null;
                model.playlist.clear();
                // The lock view is removed only while it has a parent, because
                // WindowManager.removeView throws for a view it does not hold.
                if (model.lockView != null && model.lockView.getParent() != null) {
                    //关闭锁屏视频播放
                    model.pauseVideo();
                    if (model.player != null)
                        model.player.cueVideo("null", 0f);
                    model.appContext.unregisterReceiver(model.closeReceiver);
                    model.windowManager.removeView(model.lockView);
                }
            }
            if(videoMode)
                BaseApp.getInstance().getHelper().loadEntity(null);
            // currentEntity is cleared only after the teardown above, since pausePlayback still
            // reads it.
            currentEntity=null;
            final int countT = listeners.beginBroadcast();
            if (countT == 0) {
                listeners.finishBroadcast();
                return true;
            }
            try {
                // The catch below takes any Exception, so a failure in the EventBus post also
                // skips the listener calls; finishBroadcast still runs.
                EventBusWrapper.getDefault().post(new PlayStateEvent(null, false));
                for (int i = 0; i < countT; i++) {
                    listeners.getBroadcastItem(i).onMusicChanged(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                listeners.finishBroadcast();
            }
            return true;
        }
        return false;
    }

    /**
     * 发送切换歌曲事件，方便页面刷新
     */
    public final void notifyTrackChanged(MusicEntity item) {
        final int count = listeners.beginBroadcast();
        try {
            EventBusWrapper.getDefault().post(new PlayStateEvent(item.getId(), isPlaying()));
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onMusicChanged(item);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    /**
     * Reads the state from the engine that owns the current track: no track is never playing,
     * video mode reads the helper's flag, the ExoPlayer paths read playWhenReady, which also holds
     * while buffering, and other tracks read BaseApp's model.
     */
    public final boolean isPlaying() {
        if (currentEntity == null)
            return false;
        if (BaseApp.getInstance().isMumaType() || BaseApp.getInstance().isDownloadable(currentEntity)) {
            if (videoMode) {
                return BaseApp.getInstance().getHelper().playing;
            } else {
                return exoPlayer.getPlayWhenReady();
            }
        } else {
            return BaseApp.getInstance().model.isPlaying;
        }
    }

    /**
     * Selects the next song from the queue (sequential or shuffled), wrapping to the start at the end.
     */
    public final void playNext() {
        if (clearPlaybackIfEmpty()) {
            return;
        }
        // Modes 0 and 1, or any pending insertion, step by one and use up one insertion. Mode 2
        // with more than one track draws until the index differs from the current one; with a
        // single track the index stays and that track reloads.
        if (playMode == 0 || playMode == 1 || insertedTracks > 0) {
            queueIndex += 1;
            if (insertedTracks > 0) {
                insertedTracks -= 1;
            }
        } else if (playMode == 2 && playlist.size() > 1) {
            int number;
            do {
                number = (int) (Math.random() * playlist.size());
            } while (number == queueIndex);
            queueIndex = number;
        }
        // Stepping past the end wraps to 0, and a -1 left by removeFromQueue is raised to 0:
        // [a,b,c] at index 2 goes to 0.
        if (queueIndex > playlist.size() - 1) {
            queueIndex = 0;
        }
        if (queueIndex < 0) {
            queueIndex = 0;
        }
        currentEntity = (MusicEntity) playlist.get(queueIndex);
        if (currentEntity != null) {
            loadCurrentTrack(false);
        }
    }

    public void pauseOnScreenOff() {
        // Acts only when BaseApp's first entity has screen-lock mode 1: it marks the screen locked
        // and, if a track is playing, pauses it and flags it to resume on unlock.
        if (BaseApp.getInstance().getFirstEntity().getScreenLockMode() == 1) {
            screenLocked = true;
            if (isPlaying()) {
                resumeAfterUnlock = true;
                pausePlayback();
            }
        }
    }

    /**
     * Pauses whichever engine is active, stops the progress ticks, then refreshes the notification
     * and session state. It does nothing while a URL is pending, and any exception is swallowed.
     */
    public final void pausePlayback() {
        Logger2.debug("暂停播放====");
        if (urlPending) {
            return;
        }
        try {
            if (BaseApp.getInstance().isMumaType()) {
                if (videoMode) {
                    BaseApp.getInstance().getHelper().pauseVideo();
                } else {
                    if(exoPlayer!=null) {
                        mainHandler.removeCallbacks(progressUpdater);
                        exoPlayer.pause();
                    }
                }
            } else {
                // Without isMumaType, ExoPlayer is paused when no track is current or the track
                // isDownloadable; BaseApp's model is told to pause in every case.
                if ((currentEntity == null || BaseApp.getInstance().isDownloadable(currentEntity)) && exoPlayer != null) {
                    mainHandler.removeCallbacks(progressUpdater);
                    Logger2.debug("==remove==post==");
                    exoPlayer.pause();
                }
                BaseApp.getInstance().model.pauseVideo();
            }
            refreshNotification();
            updatePlaybackState(false);
        } catch (Exception e) {

        }
    }

    /**
     * The checks run in a fixed order: a locked screen blocks everything, a deferred timer stop
     * wins over a start, a URL fetch in progress blocks, and an empty queue is torn down.
     */
    public final void startPlayback() {
        if (screenLocked) {
            return;
        }
        // A deferred sleep-timer stop is applied here: playback is paused, and the start does not
        // continue.
        if (pauseAfterTimer) {
            pauseAfterTimer = false;
            pausePlayback();
            return;
        }
        if (urlPending) {
            return;
        }
        if (clearPlaybackIfEmpty()) {
            return;
        }
        try {
            if (BaseApp.getInstance().isMumaType()) {
                // Removing the updater before any post keeps a single tick chain, so ONE_DAY_TIME
                // is not counted twice per second.
                mainHandler.removeCallbacks(progressUpdater);
                if (videoMode) {
                    BaseApp.getInstance().getHelper().startVideo();
                } else {
                    if(exoPlayer!=null) {
                        MediaItem mediaItem = exoPlayer.getCurrentMediaItem();
                        if (mediaItem != null) {
                            Object tag = mediaItem.playbackProperties.tag;
                            if (tag != null) {
                                // Only a prepared item tagged with this same entity may play;
                                // after a track change a stale item makes it load the current
                                // track instead. Audio focus is requested before play.
                                if (tag == currentEntity) {
                                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                    Logger2.debug("====post==");
                                    exoPlayer.play();
                                    mainHandler.post(progressUpdater);
                                } else {
                                    loadCurrentTrack(false);
                                }
                            }
                        }
                    }
                }
            } else {
                if (BaseApp.getInstance().isDownloadable(currentEntity)) {
                    mainHandler.removeCallbacks(progressUpdater);
                    if(exoPlayer!=null) {
                        MediaItem mediaItem = exoPlayer.getCurrentMediaItem();
                        if (mediaItem != null) {
                            Object tag = mediaItem.playbackProperties.tag;
                            if (tag != null) {
                                if (tag == currentEntity) {
                                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                                    Logger2.debug("====post==");
                                    exoPlayer.play();
                                    mainHandler.post(progressUpdater);
                                } else {
                                    loadCurrentTrack(false);
                                }
                            }
                        }

                    }
                }
                // Without isMumaType the model is shown the queue and track on every start,
                // whichever engine plays.
                BaseApp.getInstance().model.showMusic(playlist, currentEntity);
            }
            refreshNotification();
            updatePlaybackState(true);
        } catch (Exception e) {

        }
    }

    /**
     * duration is in milliseconds: loadCurrentTrack passes the entity's duration, which is stored
     * in seconds, times 1000.
     */
    public final void updateMediaMetadata(long duration) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration);
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentEntity.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentEntity.getTitle());
        // The track count is the queue size at the time of the call.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, playlist.size());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentEntity.getAuthor());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentEntity.getAlbum());
        mediaSession.setMetadata(builder.build());
    }

    /**
     * Starts the current entry; isVideoMode selects the video helper over ExoPlayer. For audio it
     * plays a readable local file, a downloaded file, or, for is_mv tracks and tracks whose
     * picture URL contains the checked host, a fully cached copy or a fresh URL fetch; other
     * tracks play their stored URL.
     */
    public final void loadCurrentTrack(final boolean isVideoMode) {
        videoMode = isVideoMode;
        // Listeners learn the new mode before any source is chosen.
        final int count3 = listeners.beginBroadcast();
        try {
            EventBusWrapper.getDefault().post(new PlayStateEvent(currentEntity.getId(), isPlaying()));
            for (int i = 0; i < count3; i++) {
                listeners.getBroadcastItem(i).onVideoModeChanged(videoMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
        // The last URL result is dropped and the presenter's cancelPending runs before anything
        // new is requested for this track.
        requestedSources.clear();
        dataCallback.cancelPending();
        // In video mode urlPending keeps its value, so the switch to video from updatePlayingState
        // leaves it as it was.
        if (!isVideoMode) {
            urlPending = false;
        }
        // Without isMumaType, tracks that are not isDownloadable go to BaseApp's model: ExoPlayer
        // is paused, focus dropped, and the method ends here.
        if (!BaseApp.getInstance().isMumaType()) {
            if (!BaseApp.getInstance().isDownloadable(currentEntity)) {
                loadStreamInfo(currentEntity);
                loadArtwork();
                notifyTrackChanged(currentEntity);
                updateMediaMetadata(currentEntity.getDuration() * 1000);
                audioManager.abandonAudioFocus(audioFocusListener);
                if (exoPlayer != null) {
                    mainHandler.removeCallbacks(progressUpdater);
                    exoPlayer.pause();
                }
                BaseApp.getInstance().model.showMusic(playlist, currentEntity);
                return;
            } else {
                BaseApp.getInstance().model.showMusic(playlist, currentEntity);
            }
        }
        // Video: ExoPlayer stops ticking and pauses, and the helper receives the entity.
        if (isVideoMode) {
            loadStreamInfo(currentEntity);
            loadArtwork();
            updateMediaMetadata(currentEntity.getDuration() * 1000);
            audioManager.abandonAudioFocus(audioFocusListener);
            if (exoPlayer != null) {
                mainHandler.removeCallbacks(progressUpdater);
                exoPlayer.pause();
            }
            BaseApp.getInstance().getHelper().loadEntity(currentEntity);
        } else {
            // Audio clears any entity held by the video helper.
            BaseApp.getInstance().getHelper().loadEntity(null);
            // The audio path records the play in the history too (a missing local file is not
            // recorded, it is removed below).
            if (!currentEntity.getIsLocalMusic()) {
                loadStreamInfo(currentEntity);
            }
            if (currentEntity.getIsLocalMusic()) {
                if (!TextUtils.isEmpty(currentEntity.getUrl())) {
                    Uri local = Uri.parse(currentEntity.getUrl());
                    String fileName = null;
                    // The content URI is queried for its display name; a null cursor, an empty
                    // result or any read error leaves fileName null, which counts as a missing
                    // file.
                    Cursor cursor = BaseApp.getInstance().getContentResolver().query(local, null, null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            fileName = cursor.getString(columnIndex);
                        } catch (Exception e) {
                        } finally {
                            cursor.close();
                        }
                    }
                    // A readable local file plays straight from its content URI.
                    if (fileName != null) {
                        loadStreamInfo(currentEntity);
                        exoPlayer.setMediaItem(
                                new MediaItem.Builder().setUri(currentEntity.getUrl())
                                        .setCustomCacheKey(currentEntity.getId()).setTag(currentEntity).build());
                        exoPlayer.prepare();
                        startPlayback();
                        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                        return;
                    }
                }
                // Local file is missing or unreadable: skip to the next track
                Observable call = Observable.just(currentEntity);
                Observable stringObservable = new ObservableMap(call, new MissingLocalTrackTask());
                LoadingHelper.show();
                stringObservable.compose(MainThreadScheduler.MAIN).subscribe(new DiscardStringObserverA());
                // Removing the current track from the queue moves playback on through playNext, or
                // tears it down when this was the only entry.
                PlayerService.removeFromQueue(PlayerService.this, currentEntity);
            } else if(currentEntity.getIsDownloadSuccess()&&new File(AppConstants.DOWNLOAD_PATH + currentEntity.getId()).exists()){
                exoPlayer.setMediaItem(
                        new MediaItem.Builder().setUri(AppConstants.DOWNLOAD_PATH + currentEntity.getId())
                                .setCustomCacheKey(currentEntity.getId()).setTag(currentEntity).build());
                exoPlayer.prepare();
                startPlayback();
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            } else if (currentEntity.getIs_mv() == 1 || (!TextUtils.isEmpty(currentEntity.getPic()) && currentEntity.getPic().contains("i.ytimg.com"))) {
                Cache cache = CacheProvider.getCache(this);
                // ContentMetadata gives -1 (C.LENGTH_UNSET) when the cache holds no length; only a
                // complete copy from byte 0 counts as cached.
                ContentMetadata metadata = cache.getContentMetadata(currentEntity.getId());
                long length = ContentMetadata.getContentLength(metadata);
                Logger2.debug(currentEntity.getId() + "====cache====" + length);
                if (length >= 0 && cache.isCached(currentEntity.getId(), 0, length)) {
                    // The id serves as both URI and cache key, so the data is read from the cache
                    // entry stored under that key.
                    exoPlayer.setMediaItem(
                            new MediaItem.Builder().setUri(currentEntity.getId())
                                    .setCustomCacheKey(currentEntity.getId()).setTag(currentEntity).build());
                    exoPlayer.prepare();
                    startPlayback();
                    audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                } else {
                    // A partial copy is dropped before fetching a fresh URL. pausePlayback must
                    // run before urlPending is set, since it returns early while the flag is on.
                    cache.removeResource(currentEntity.getId());
                    pausePlayback();
                    urlPending = true;
                    notifyTrackChanged(currentEntity);
                    // Listeners see the new track with zeroed progress while the URL is fetched.
                    publishProgress(true);
                    Math.random();
                    MusicEntity entity = currentEntity;
                    // Offline: a toast is shown and the flag cleared, leaving the track selected
                    // but paused.
                    if (!VersionUtils.isOnline()) {
                        ShelfSection.showToast(getString(R.string.network_err));
                        urlPending = false;
                        return;
                    }
                    urlRequestTime = System.currentTimeMillis();
                    // The answer returns through showSongInfo, or through updatePlayingState,
                    // which tries the next source in turn.
                    dataCallback.loadH5Url(true, entity);
                    AppConfig.trackEvent("获取URL时长1", "发起请求");
                }
            } else {
                // Any other track plays straight from its stored URL.
                exoPlayer.setMediaItem(
                        new MediaItem.Builder().setUri(currentEntity.getUrl())
                                .setCustomCacheKey(currentEntity.getId()).setTag(currentEntity).build());
                exoPlayer.prepare();
                startPlayback();
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            }
        }
    }

    /**
     * Loads the notification artwork with Glide: from the track's picture URL when it has one,
     * otherwise through an AudioCover built from the track URL. Each result lands in artwork and
     * rebuilds the notification; a cleared load sets artwork to null.
     */
    @SuppressLint("CheckResult")
    public final void loadArtwork() {
        if (TextUtils.isEmpty(currentEntity.getPic())) {
            RequestBuilder<Bitmap> request = Glide.with(this)
                    .asBitmap().load(new AudioCover(BaseApp.getInstance(), currentEntity.getUrl()));
            request.into(new CustomTarget() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    artwork = null;
                    refreshNotification();
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition glideAnimation) {
                    Bitmap resourceBitmap = (Bitmap) resource;
                    artwork = resourceBitmap;
                    refreshNotification();
                }
            });
        } else {
            RequestBuilder<Bitmap> request = Glide.with(this)
                    .asBitmap().load(currentEntity.getPic());
            request.into(new CustomTarget() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    artwork = null;
                    refreshNotification();
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition glideAnimation) {
                    Bitmap resourceBitmap = (Bitmap) resource;
                    artwork = resourceBitmap;
                    refreshNotification();
                }
            });
        }

    }

    /**
     * Sets the current playlist queue by index settings; index -1 keeps the current song, -2 shuffles.
     */
    public final void setQueue(List<MusicEntity> itemlist, int index) {
        // -1 replaces the queue and only relocates the current track by id, falling back to 0 when
        // it is absent; nothing is loaded or started.
        if (index == -1) {
            playlist.clear();
            playlist.addAll(itemlist);
            int size = itemlist.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(currentEntity.getId(), itemlist.get(i).getId())) {
                    queueIndex = i;
                    return;
                }
            }
            queueIndex = 0;
            return;
        }
        int playListSize = playlist.size();
        // A list with the same ids in the same order keeps the queue contents; a different index
        // loads that track.
        if (playListSize == itemlist.size()) {
            boolean result = true;
            for (int j = 0; j < playListSize; j++) {
                if (TextUtils.equals(playlist.get(j).getId(), itemlist.get(j).getId())) {
                    continue;
                }
                result = false;
                break;
            }
            if (result) {
                if (queueIndex != index) {
                    // -2 turns on mode 2 and draws an index other than the current one when there
                    // is more than one track.
                    if (index == -2) {
                        setPlayMode(2);
                        if (playlist.size() > 1) {
                            int number;
                            do {
                                number = (int) (Math.random() * playlist.size());
                            } while (number == queueIndex);
                            queueIndex = number;
                        }
                    } else {
                        queueIndex = index;
                    }
                    currentEntity = itemlist.get(queueIndex);
                    loadCurrentTrack(false);
                }
                // A paused track starts even when the index was unchanged and nothing reloaded.
                if (!isPlaying()) {
                    startPlayback();
                }
                return;
            }
        }
        // This shuffle pick uses the size of the new list, although the playlist is replaced only
        // after the index is chosen.
        if (index == -2) {
            setPlayMode(2);
            if (itemlist.size() > 1) {
                int number;
                do {
                    number = (int) (Math.random() * itemlist.size());
                } while (number == queueIndex);
                queueIndex = number;
            } else {
                queueIndex = 0;
            }
        } else {
            // Any other index must be a valid position in itemlist, as itemlist.get below reads
            // it.
            queueIndex = index;
        }
        playlist.clear();
        playlist.addAll(itemlist);

        MusicEntity item = itemlist.get(queueIndex);
        // A track with the same id as the current one keeps playing without a reload, even though
        // the entry now comes from the new list.
        if (currentEntity == null || !TextUtils.equals(currentEntity.getId(), item.getId())) {
            currentEntity = item;
            loadCurrentTrack(false);
        }
        Logger2.debug("======setMediaItem=====");
    }

    /**
     * Marks entity as played in memory and stores the flag through PlayRecordedTask; playError
     * true skips the database write.
     */
    public final void recordPlay(MusicEntity entity, boolean playError) {
        // Marked at once, so the progress ticks that follow do not record the same play again.
        entity.setIsOldPlay(true);
        Observable call = Observable.just(entity);
        PlayRecordedTask task = new PlayRecordedTask(playError);
        Observable stringObservable = new ObservableMap(call, task);
        LoadingHelper.show();
        stringObservable.compose(MainThreadScheduler.MAIN).subscribe(new DiscardStringObserverB());
    }

    /**
     * Stores the recorded-play flag on the track's database row, when the track is stored. A
     * failed playback is not recorded.
     */
    public static final class PlayRecordedTask implements Function<MusicEntity, String> {
        public final boolean playError;

        public PlayRecordedTask(boolean playError) {
            this.playError = playError;
        }

        @Override
        public String apply(MusicEntity entity) {
            // With no database session or a failed play nothing is written, and the empty string
            // is all the pipeline emits.
            if (playError || BaseApp.getInstance().daoSession == null) {
                return "";
            }
            MusicEntityDao dao = BaseApp.getInstance().daoSession.getMusicEntityDao();
            // Every stored row with this id is updated in one transaction; a track that was never
            // saved matches no rows and nothing changes.
            List<MusicEntity> stored = dao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(entity.getId())).list();
            for (MusicEntity row : stored) {
                row.setIsOldPlay(true);
            }
            dao.updateInTx(stored);
            return "";
        }
    }

    /**
     * A local track whose file is gone: its row and its list memberships are removed from the
     * database.
     */
    public static final class MissingLocalTrackTask implements Function<MusicEntity, String> {
        @Override
        public String apply(MusicEntity entity) {
            if (BaseApp.getInstance().daoSession == null) {
                return "";
            }
            MusicEntityDao dao = BaseApp.getInstance().daoSession.getMusicEntityDao();
            List<MusicEntity> stored = dao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(entity.getId())).list();
            // List memberships are found by each stored row's _id and deleted first, then the rows
            // themselves; each deleteInTx is its own transaction.
            JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
            for (MusicEntity row : stored) {
                joinDao.deleteInTx(joinDao.queryBuilder().where(JoinMusicListDao.Properties.MId.eq(row.get_id())).list());
            }
            dao.deleteInTx(stored);
            return "";
        }
    }

    /**
     * Rebuilds the track notification under id 1 from currentEntity and artwork; skipped with no
     * current track or while the media session is missing.
     */
    public final void refreshNotification() {
        if (currentEntity == null)
            return;
        if (mediaSession == null) {
            return;
        }
        // The action buttons are built on the first call only. The three broadcasts share request
        // code 0 but differ in action, so they map to separate PendingIntents; play and pause
        // carry the same CHANGE_PLAY_ACTION intent, which commandReceiver toggles.
        if (notificationBuilder == null) {
            Intent prev = new Intent(PlayerService.PREVIOUS_ACTION);
            Intent playpause = new Intent(PlayerService.CHANGE_PLAY_ACTION);
            Intent next = new Intent(PlayerService.NEXT_ACTION);
            createNotificationActions();
            prevAction = new NotificationCompat.Action.Builder(R.drawable.notify_previous, null, PendingIntent.getBroadcast(this, 0, prev, pendingIntentFlags)).build();


            playAction = new NotificationCompat.Action.Builder(R.drawable.notify_play, null, PendingIntent.getBroadcast(this, 0, playpause, pendingIntentFlags)).build();
            pauseAction = new NotificationCompat.Action.Builder(R.drawable.notify_pause, null, PendingIntent.getBroadcast(this, 0, playpause, pendingIntentFlags)).build();
            nextAction = new NotificationCompat.Action.Builder(R.drawable.notify_next, null, PendingIntent.getBroadcast(this, 0, next, pendingIntentFlags)).build();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = null;
            channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(CHANNEL_ID, "Music_fm_play", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // A fresh builder on each call keeps the action list at three; adding to the previous
        // builder would append more buttons on every refresh.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.notify_icon);
        builder.setLargeIcon(artwork);
        builder.setShowWhen(false)
                .setContentTitle(currentEntity.getTitle())
                .setContentText(currentEntity.getAuthor())
                .setSubText(currentEntity.getAlbum())
                .setTicker(currentEntity.getTitle()).setAutoCancel(false)
                .setOngoing(true).setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                .setVibrate(new long[]{0L}).setSound(null).setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder = builder;

        Logger2.debug("====title=" + currentEntity.getTitle());
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, pendingIntentFlags));
        if (Build.VERSION.SDK_INT >= 24) {
            notificationBuilder.setPriority(NotificationManager.IMPORTANCE_DEFAULT);
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        notificationBuilder.addAction(prevAction);

        if (isPlaying()) {
            notificationBuilder.addAction(playAction);
        } else {
            notificationBuilder.addAction(pauseAction);
        }
        notificationBuilder.addAction(nextAction);

        NotificationCompat.Builder notificationBuilder = this.notificationBuilder;
        MediaStyle mediaStyle = new MediaStyle();
        // The compact view shows actions 0, 1 and 2, the previous, play-or-pause and next buttons
        // in the order added above.
        mediaStyle.setShowActionsInCompactView(new int[]{0, 1, 2});
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        notificationBuilder.setStyle(mediaStyle);
        Notification notificationFinal = this.notificationBuilder.build();
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            notificationManager.notify(1, notificationFinal);
        } else {
            notificationManager.notify(1, notificationFinal);
        }
    }

    /**
     * Called by onStartCommand, updateForegroundNotification and the first refreshNotification,
     * before their notifications are built.
     */
    public abstract void createNotificationActions();

    /**
     * Called by removeFromQueue after the last entry is removed and playback torn down.
     */
    public abstract void onQueueEmpty();

    /**
     * Called for CONTENT_ACTION and for the notification buttons when the queue is empty.
     */
    public abstract void onContentAction();

    /**
     * Called in onCreate after the player and receiver are set up, before dataCallback is attached
     * and the media session is built.
     */
    public abstract void setupCustomComponents();

    /**
     * Streams composed with this transformer complete when lifecycleSubject emits
     * ActivityEvent.DESTROY.
     */
    @Override
    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }

    /**
     * The presenter's loading and toast calls are ignored in the service.
     */
    @Override
    public final void dismissLoading() {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void showToast(String errorMsg) {
    }

    @Override
    public final Context asContext() {
        return this;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Builds what the other methods use without checks: handler, system managers, ExoPlayer,
     * receiver and media session.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(getPackageName(), PlayerService.class.getName());

        // FLAG_IMMUTABLE exists from VERSION_CODES.M on, and VERSION_CODES.S and above require
        // each PendingIntent to state its mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // The saved mode is read before the player exists so its repeat mode can be applied right
        // after building.
        playMode = LoginUtils.getInt(PlayerService.this, "PLAY_MODE", 0);
        Logger2.debug("===initMediaPlayer=");
        // BaseApp's model and video helper report back to this service through these listeners.
        BaseApp.getInstance().model.callback=new PlaybackCallback(this);
        BaseApp.getInstance().getHelper().listener=new VideoStateListener(this);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        // The factory reads and writes the shared cache, which is what lets loadCurrentTrack play
        // a fully cached track by its id.
        CacheDataSource.Factory factory = CacheProvider.getCacheDataSourceFactory(getApplicationContext());
        exoPlayer = new SimpleExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(factory))
                .setTrackSelector(trackSelector).build();
        if (playMode == 1)
            exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_ALL);
        else
            exoPlayer.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
        // WAKE_MODE_NETWORK holds CPU and Wi-Fi locks while playing, so streaming continues with
        // the screen off.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        exoPlayer.addListener(new PlayerListener(PlayerService.this));
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(Intent.ACTION_SCREEN_ON);
        commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Play and pause music when locked/unlocked
        commandFilter.addAction(Intent.ACTION_USER_PRESENT);
        commandFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        commandFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        commandFilter.addAction(NEXT_ACTION);
        commandFilter.addAction(PREVIOUS_ACTION);
        commandFilter.addAction(CHANGE_PLAY_ACTION);
        commandFilter.addAction(CONTENT_ACTION);
        commandFilter.addAction(SHARE_ACTION);
        commandFilter.addAction(Intent.ACTION_TIME_TICK);
        // VERSION_CODES.TIRAMISU and above take an explicit export flag; RECEIVER_EXPORTED lets
        // broadcasts from outside the app reach commandReceiver as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, commandFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(commandReceiver, commandFilter);
        }
        setupCustomComponents();
        // dataCallback is attached only if setupCustomComponents or earlier code assigned it.
        if (dataCallback != null)
            dataCallback.attachView(this);
        artwork = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        try {
            // If session setup throws, mediaSession may stay null, and refreshNotification then
            // returns without posting the track notification.
            mediaSession = new MediaSessionCompat(this, "MediaSessionManager");
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
            playbackStateBuilder = new PlaybackStateCompat.Builder().setActions(
                    PlaybackStateCompat.ACTION_PAUSE
                            | PlaybackStateCompat.ACTION_PLAY
                            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                            | PlaybackStateCompat.ACTION_SEEK_TO);
            mediaSession.setPlaybackState(playbackStateBuilder.build());
            mediaSession.setCallback(mediaSessionCallback);
            mediaSession.setActive(true);
            BaseApp.getInstance().isMumaType();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both tickers are removed before the player is released, so no pending tick reaches a
     * released player.
     */
    @Override
    public final void onDestroy() {
        unregisterReceiver(commandReceiver);
        mainHandler.removeCallbacks(progressUpdater);
        mainHandler.removeCallbacks(sleepTimerTask);
        if (exoPlayer != null)
            exoPlayer.release();
        if (dataCallback != null)
            dataCallback.detachView();
        if (audioManager != null)
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.setActive(false);
            mediaSession.release();
        }
        // VERSION_CODES.O and O_MR1 also cancel notification id 1 directly; stopForeground(true)
        // removes the foreground notification on every release.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            notificationManager.cancel(1);
        }
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Each start posts the generic notification and enters the foreground, unless flags equals
     * START_FLAG_REDELIVERY; any failure doing so is swallowed.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationActions();
        if (flags != Service.START_FLAG_REDELIVERY) {
            try {
                updateForegroundNotification(true);
            } catch (Exception e) {

            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    public final void onPresenterDetached() {

    }

    /**
     * Failure path of the URL fetch: each code names the source that failed and starts the next, 1
     * → loadH5AndroidUrl, 8 → loadH5IosUrl, 9 → loadH5IosNewUrl, 7 → loadFlvUrl, 10 → video
     * through loadCurrentTrack(true), 11 → error toast and playNext. fromWeb only picks which
     * event is logged; other codes just reset the clock.
     */
    @Override
    public final void updatePlayingState(MusicEntity entity, int code, boolean fromWeb) {
        // Resetting the clock on each step makes showSongInfo's elapsed time cover only the last
        // attempt.
        urlRequestTime = System.currentTimeMillis();
        if (code == 1) {
            if (fromWeb) {
                AppConfig.trackEvent("获取URL时长1", "H5方式取消");
            } else {
                AppConfig.trackEvent("获取URL时长1", "H5方式失败");
            }
            dataCallback.loadH5AndroidUrl(true, entity);
        } else if (code == 8) {
            if (fromWeb) {
                AppConfig.trackEvent("获取URL时长1", "H5ANDROID方式取消");
            } else {
                AppConfig.trackEvent("获取URL时长1", "H5ANDROID方式失败");
            }
            dataCallback.loadH5IosUrl(true, entity);
        } else if (code == 9) {
            if (fromWeb) {
                AppConfig.trackEvent("获取URL时长1", "H5IOS方式取消");
            } else {
                AppConfig.trackEvent("获取URL时长1", "H5IOS方式失败");
            }
            dataCallback.loadH5IosNewUrl(true, entity);
        } else if (code == 7) {
            if (fromWeb) {
                AppConfig.trackEvent("获取URL时长1", "H5IOSNEW方式取消");
            } else {
                AppConfig.trackEvent("获取URL时长1", "H5IOSNEW方式失败");
            }
            dataCallback.loadFlvUrl(true, entity);
        } else if (code == 10) {
            if (fromWeb) {
                AppConfig.trackEvent("获取URL时长1", "FLV方式取消");
            } else {
                AppConfig.trackEvent("获取URL时长1", "FLV方式失败");
            }
            // With video fallback set to 1, code 10 skips video and falls straight through to code
            // 11, logged as the cancel variant since fromWeb is passed as true.
            if(BaseApp.getInstance().getFirstEntity().getVideoFallback() ==1){
                updatePlayingState(entity,11,true);
                return;
            }
            loadCurrentTrack(true);

        } else if (code == 11) {
            if (fromWeb) {
                AppConfig.trackEvent("获取URL时长1", "WEB方式取消");
            } else {
                AppConfig.trackEvent("获取URL时长1", "WEB方式失败");
            }
            ShelfSection.showToast(getString(R.string.play_error));
            urlPending = false;
            AppConfig.trackEvent("获取URL失败", entity.getId());
            // The failed track is left behind and the next one chosen as playNext would for a
            // normal skip.
            playNext();
        }
    }
}
