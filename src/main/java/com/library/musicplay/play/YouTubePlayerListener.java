/*
 * Turns YouTube player events into updates on the shared FloatStateManager host and, through its
 * PlaybackCallback, on the PlayerService. onVideoDuration and onCurrentSecond convert seconds to
 * milliseconds and push duration, position, media-session state and progress-bar values. onReady
 * stores the player, installs a custom overlay and wires its buttons and touch handling.
 * onStateChange tracks isPlaying, forwards play and pause changes, and advances the track when a
 * video ends. Several handlers pause the video and stop early whenever the host's lockView has no
 * parent.
 */
package com.library.musicplay.play;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.library.musicplay.BaseApp;
import com.library.musicplay.PlayerService;
import com.bts.song.lyric.free.music.download.R;
import com.library.musicplay.greendao.MusicEntity;
import androidx.core.content.ContextCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import app.player.PlayerHost;

import app.util.Logger2;

import app.player.ui.PlayPauseClickListener;
import app.player.ui.StopClickListener;
import app.player.ui.YouTubeOverlayView;

import app.playback.PlaybackCallback;

public final class YouTubePlayerListener extends AbstractYouTubePlayerListener {
    /**
     * The code also casts this object to PlayerHost, so at runtime it must be one.
     */
    public final FloatStateManager host;

    public YouTubePlayerListener(FloatStateManager host) {
        this.host = host;

    }

    // 视频总时长（秒）
    @Override
    public final void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
        FloatStateManager manager = host;
        // When the lock view is detached from any parent, the video is paused and the duration is
        // not recorded.
        if (manager.lockView.getParent() == null) {
            manager.pauseVideo();
            return;
        }
        // The duration arrives in seconds, so 215.5 s becomes 215500 ms. That value is stored on
        // the host and the service, and passed truncated to a long for the media metadata.
        float ms = 1000.0F * duration;
        manager.durationMs = ms;
        FloatStateManager.FloatCallback callback = manager.callback;
        if (callback != null) {
            PlaybackCallback playbackCallback = (PlaybackCallback) callback;
            playbackCallback.service.videoDuration = ms;
            playbackCallback.service.updateMediaMetadata((long) ms);
        }
    }

    // 播放器准备好
    @Override
    public final void onReady(@NonNull YouTubePlayer youTubePlayer) {
        // 4 is View.INVISIBLE, so the cover image is hidden once the player is ready.
        host.coverImage.setVisibility(4);
        FloatStateManager manager = host;
        manager.player = youTubePlayer;
        // Flag 4 is View.SYSTEM_UI_FLAG_FULLSCREEN.
        manager.playerView.setSystemUiVisibility(4);
        // 生成新的视图。一个播放进度条。一个全屏按钮。
        manager.playbackListener = new YouTubeOverlayView(manager.playerView, youTubePlayer);
        // Installs the overlay's root view as the player's custom UI.
        manager.playerView.setCustomPlayerUi(manager.playbackListener.rootView);
        /* 播放器的底下进度条及按钮 */
        YouTubeOverlayView overlay = manager.playbackListener;
        // The overlay starts with its controls hidden, no fullscreen button and an invisible seek
        // bar; the previous and next buttons are set up below.
        overlay.setControlsVisible(false);
        overlay.fullscreenButton.setVisibility(View.GONE);
        overlay.seekBar.setVisibility(View.INVISIBLE);
        overlay = manager.playbackListener;
        PlayerHost playerHost = (PlayerHost) manager;
        Drawable drawable = ContextCompat.getDrawable(playerHost.appContext, R.drawable.ic_play_arrow_prev);

        // The previous button is wired to previousClickListener and the next button to
        // controlClickListener, which plays the next track.
        View.OnClickListener previousListener = playerHost.previousClickListener;
        overlay.previousButton.setImageDrawable(drawable);
        overlay.previousButton.setOnClickListener(previousListener);
        overlay.setPreviousButtonEnabled(true);
        drawable = ContextCompat.getDrawable(playerHost.appContext, R.drawable.ic_play_arrow_next);

        PlayPauseClickListener nextListener = playerHost.controlClickListener;
        overlay.nextButton.setImageDrawable(drawable);
        overlay.nextButton.setOnClickListener(nextListener);
        overlay.setNextButtonEnabled(true);

        FloatStateManager manager1 = host;
        YouTubeOverlayView playbackListener = manager1.playbackListener;
        // Both click handlers are built around this listener with argument 1.
        playbackListener.playClickListener = new PlayPauseClickListener(this, 1);
        playbackListener.fullscreenClickListener = new StopClickListener(this, 1);
        View.OnTouchListener touchListener = manager1.dragTouchListener;
        // Touches on the overlay's wrapper are passed to the host's dragTouchListener.
        playbackListener.touchWrapper.setOnTouchListener(touchListener);
        // If the view is attached and a track was already set before the player became ready, it
        // is shown now through showMusic with the current playlist.
        if (host.lockView.getParent() == null) {
            return;
        } else {
            manager1 = host;
            MusicEntity entity = manager1.currentMusic;
            if (entity != null) {
                manager1.showMusic(manager1.playlist, entity);
            }
            return;
        }
    }

    // 当前播放进度（秒）
    @Override
    public final void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
            FloatStateManager manager = host;
            int lastState = manager.lastState;
            // lastState holds a position in ms. While it is positive, ticks whose whole second
            // differs from it are dropped. For example, with lastState 45300 a tick at second 12
            // is ignored, while one at second 45 passes and clears the gate to -1.
            if (lastState > 0 && lastState / 1000 != (int) second) {
                return;
            }
            manager.lastState = -1;
            FloatStateManager.FloatCallback callback = manager.callback;
            if (callback != null) {
                float positionMs = 1000.0F * second;
                float videoDuration = manager.durationMs;

                PlayerService service = ((PlaybackCallback) callback).service;
                service.videoPosition = positionMs;
                service.videoDuration = videoDuration;

                // Position and duration are always stored on the service. The notification and the
                // session state are updated only when the playlist is non-empty and there is a
                // current entity.
                if (service.playlist.size() != 0) {
                    if (service.currentEntity != null) {
                        PlayerService.notifyProgress(service, positionMs, videoDuration);
                        // 3 and 2 are the PlaybackState values STATE_PLAYING and STATE_PAUSED,
                        // reported at normal speed 1.0.
                        service.mediaSession.setPlaybackState(service.playbackStateBuilder.setState(service.isPlaying() ? 3 : 2, (long) positionMs, 1.0F).build());
                    }
                }
            }
            FloatStateManager manager1 = host;

            float videoDuration = manager1.durationMs;

            // The progress bar receives position and duration both in milliseconds, cast to int.
            int progress = (int) (1000.0F * second);
            int max = (int) videoDuration;
            ((PlayerHost) manager1).progressView.updateProgress(progress, max);

    }

    @Override
    public final void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
    }

    // 播放状态变化
    @Override
    public final void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        FloatStateManager manager;

        // PLAYING and BUFFERING count as playing; ENDED, PAUSED and UNSTARTED do not. Any other
        // state leaves isPlaying unchanged.
        if (state == PlayerConstants.PlayerState.ENDED) {
            host.isPlaying = false;
        } else if (state == PlayerConstants.PlayerState.PAUSED) {
            host.isPlaying = false;
        } else if (state == PlayerConstants.PlayerState.PLAYING) {
            host.isPlaying = true;
        }else if (state == PlayerConstants.PlayerState.UNSTARTED) {
            host.isPlaying = false;
        } else if (state == PlayerConstants.PlayerState.BUFFERING) {
            host.isPlaying = true;
        }
        Logger2.d("===onStateChange===" + state);

        manager = host;
        // Clearing lastState on every state change releases the position gate in onCurrentSecond.
        manager.lastState = -1;
        if (manager.lockView.getParent() == null) {
            host.pauseVideo();
            return;
        } else if (BaseApp.getInstance().isDownloadable(host.currentMusic)) {
            return;
        } else {
            if(state == PlayerConstants.PlayerState.PLAYING) {
                manager = host;
                manager.onPlayStateChanged(true);
                FloatStateManager.FloatCallback callback = host.callback;
                if (callback != null) {
                    ((PlaybackCallback) callback).onPlayStateChanged(true);
                }

            } else if (state == PlayerConstants.PlayerState.ENDED) {
                FloatStateManager.FloatCallback callback = host.callback;
                if (callback != null) {
                    PlaybackCallback playbackCallback = (PlaybackCallback) callback;

                    // In play mode 1 with no inserted tracks pending, the current track is loaded
                    // again; otherwise the service moves to the next track.
                    if(playbackCallback.service.playMode == 1 && playbackCallback.service.insertedTracks <= 0) {
                        playbackCallback.service.loadCurrentTrack(false);
                    } else {
                        playbackCallback.service.playNext();
                    }

                    // pauseAfterTimer works once: right after the track change it is cleared and
                    // playback is paused.
                    if (playbackCallback.service.pauseAfterTimer) {
                        playbackCallback.service.pauseAfterTimer = false;
                        playbackCallback.service.pausePlayback();
                    }
                }

            } else if (state == PlayerConstants.PlayerState.PAUSED) {
                manager = host;
                manager.onPlayStateChanged(false);
                Logger2.d("====yt==paused=");
                FloatStateManager.FloatCallback callback = host.callback;
                if (callback != null) {
                    ((PlaybackCallback) callback).onPlayStateChanged(false);
                }
            }
        }
    }

}
