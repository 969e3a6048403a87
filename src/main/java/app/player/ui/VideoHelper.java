package app.player.ui;

import androidx.annotation.NonNull;

import com.library.musicplay.greendao.MusicEntity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import app.player.PlaybackHelper;
import s5.VideoStateListener;

/**
 * The app's video player in video mode (held by BaseApp): plays the current track's video on an
 * attached YouTube player and reports duration, position, play state and the end of the video to
 * the playback service's listener. A track loaded before a player is attached starts once one is.
 */
public final class VideoHelper {
    public YouTubePlayer player;
    public VideoStateListener listener;
    public PlaybackHelper.Listener readyListener;
    public boolean playing;
    public MusicEntity entity;

    private final AbstractYouTubePlayerListener playerListener = new AbstractYouTubePlayerListener() {
        @Override
        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
            if (state == PlayerConstants.PlayerState.PLAYING) {
                setPlaying(true);
            } else if (state == PlayerConstants.PlayerState.PAUSED) {
                setPlaying(false);
            } else if (state == PlayerConstants.PlayerState.ENDED) {
                setPlaying(false);
                if (listener != null) {
                    listener.onEnded();
                }
            }
        }

        @Override
        public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
            if (listener != null) {
                listener.onCurrentSecond(second);
            }
        }

        @Override
        public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
            if (listener != null) {
                listener.onVideoDuration(duration);
            }
        }
    };

    /** Takes the player that shows the videos from now on, and starts a track loaded before. */
    public void attach(YouTubePlayer youTubePlayer) {
        if (player != null) {
            player.removeListener(playerListener);
        }
        player = youTubePlayer;
        if (player == null) {
            return;
        }
        player.addListener(playerListener);
        if (readyListener != null) {
            readyListener.onPlayerReady();
        }
        if (entity != null) {
            player.loadVideo(entity.getId(), 0f);
        }
    }

    /** True when a video is loaded, so there is something to seek in. */
    public boolean isReady() {
        return entity != null;
    }

    /** Loads the track's video and plays it; null stops the video. */
    public void loadEntity(MusicEntity musicEntity) {
        entity = musicEntity;
        if (player == null) {
            return;
        }
        if (musicEntity == null) {
            player.pause();
            setPlaying(false);
        } else {
            player.loadVideo(musicEntity.getId(), 0f);
        }
    }

    public void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    public void startVideo() {
        if (player != null) {
            player.play();
        }
    }

    private void setPlaying(boolean isPlaying) {
        playing = isPlaying;
        if (listener != null) {
            listener.onPlayStateChanged(isPlaying);
        }
    }
}
