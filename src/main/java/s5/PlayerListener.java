package s5;

import com.bts.song.lyric.free.music.download.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.PlayerService;

import cb.ShelfSection;

/**
 * ExoPlayer events of the playback service (audio played through ExoPlayer): the play state goes
 * to the media session, the listeners and the notification; the end of a track applies the
 * one-shot sleep-timer pause or moves on to the next track (play mode 1 repeats inside ExoPlayer
 * and never ends); an error skips the track.
 */
public final class PlayerListener implements Player.Listener {
    public final PlayerService<?> service;

    public PlayerListener(PlayerService<?> service) {
        this.service = service;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // In video mode the video listener reports the play state, so these player events are
        // ignored.
        if (service.videoMode) {
            return;
        }
        service.updatePlaybackState(isPlaying);
        service.refreshNotification();
    }

    /** A newly set track (the MediaItem's tag is its entity) is announced to the listeners, e.g. the player bar. */
    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Items without a MusicEntity tag are not announced to the listeners.
        if (service.videoMode || mediaItem == null || mediaItem.playbackProperties == null
                || !(mediaItem.playbackProperties.tag instanceof MusicEntity)) {
            return;
        }
        service.notifyTrackChanged((MusicEntity) mediaItem.playbackProperties.tag);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (service.videoMode) {
            return;
        }
        if (state == Player.STATE_ENDED) {
            service.publishProgress(true);
            // The sleep-timer pause is one-shot: the flag is cleared before pausing, so the next
            // track end plays on.
            if (service.pauseAfterTimer) {
                service.pauseAfterTimer = false;
                service.pausePlayback();
                return;
            }
            service.playNext();
        } else if (state == Player.STATE_READY) {
            // The progress report runs with false when ready and with true at the end of a track.
            service.publishProgress(false);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Without a current entity there is nothing to record or to skip from.
        if (service.videoMode || service.currentEntity == null) {
            return;
        }
        ShelfSection.showToast(service.getString(R.string.play_error));
        // Recorded before the skip, while currentEntity still names the failed track.
        service.recordPlay(service.currentEntity, true);
        service.playNext();
    }
}
