package app.playback;

import com.library.musicplay.PlayerService;
import com.library.musicplay.play.FloatStateManager;

/**
 * Connects the floating player to the playback service: its buttons skip tracks through the
 * service, and dismissing the float (action -1) pauses playback.
 */
public final class PlaybackCallback implements FloatStateManager.FloatCallback {
    public static final int ACTION_DISMISSED = -1;

    public final PlayerService<?> service;

    public PlaybackCallback(PlayerService<?> service) {
        this.service = service;
    }

    /** A negative direction plays the previous track, any other the next one. */
    public void skip(int direction) {
        // Only the sign matters: -3 plays the previous track, while 0 or 2 plays the next one.
        if (direction < 0) {
            PlayerService.playPrevious(service);
        } else {
            service.playNext();
        }
    }

    /** The video player started or paused: the service's session and listeners follow. */
    public void onPlayStateChanged(boolean playing) {
        service.updatePlaybackState(playing);
    }

    public void onAction(int action) {
        // Any other action is ignored.
        if (action == ACTION_DISMISSED) {
            service.pausePlayback();
        }
    }
}
