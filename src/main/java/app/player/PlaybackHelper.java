package app.player;

/**
 * Callbacks of the video player helper (see app.player.ui.VideoHelper).
 */
public final class PlaybackHelper {
    private PlaybackHelper() {
    }

    /** Told when a video player has been attached and can take videos. */
    public interface Listener {
        /**
         * VideoHelper.attach calls this after hooking its listener and before it loads a track
         * that was set before the player existed.
         */
        void onPlayerReady();
    }
}
