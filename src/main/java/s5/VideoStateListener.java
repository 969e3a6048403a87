package s5;

import com.library.musicplay.PlayerService;

/**
 * Events of the video player used in video mode (the player helper of BaseApp) handed to the
 * playback service: duration and position (seconds from the player, kept in ms), play state,
 * and the end of the video, which repeats it in play mode 1 or moves to the next track.
 */
public final class VideoStateListener {
    public final PlayerService<?> service;

    public VideoStateListener(PlayerService<?> service) {
        this.service = service;
    }

    public void onVideoDuration(float seconds) {
        // Seconds to ms, e.g. a duration of 212.5 s is stored as 212500 ms.
        float ms = seconds * 1000f;
        service.videoDuration = ms;
        service.updateMediaMetadata((long) ms);
    }

    public void onCurrentSecond(float seconds) {
        float ms = seconds * 1000f;
        service.videoPosition = ms;
        // The position is always kept; progress goes out only while a track is loaded.
        if (service.currentEntity != null) {
            PlayerService.notifyProgress(service, ms, service.videoDuration);
        }
    }

    public void onPlayStateChanged(boolean playing) {
        service.updatePlaybackState(playing);
        service.refreshNotification();
    }

    public void onEnded() {
        // The same one-shot sleep-timer pause as the audio path: cleared first, then paused
        // instead of moving on.
        if (service.pauseAfterTimer) {
            service.pauseAfterTimer = false;
            service.pausePlayback();
            return;
        }
        // The video repeats only in play mode 1 when no inserted tracks wait; otherwise playNext
        // runs.
        if (service.playMode == 1 && service.insertedTracks <= 0) {
            service.loadCurrentTrack(true);
        } else {
            service.playNext();
        }
    }
}
