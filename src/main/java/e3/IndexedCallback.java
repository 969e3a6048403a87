package e3;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBarListener;

import app.player.ui.YouTubeOverlayView;

/**
 * Seek-bar callback of the player overlay (kind 9): a position picked on the seek bar is sent to
 * the overlay's player.
 */
public final class IndexedCallback implements YouTubePlayerSeekBarListener {
    public final Object owner;
    /**
     * Only kind 9 acts on a seek. For it, owner must be a YouTubeOverlayView.
     */
    public final int kind;

    public IndexedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void seekTo(float time) {
        // Any other kind ignores the seek. The time is passed to the player unchanged.
        if (kind == 9) {
            ((YouTubeOverlayView) owner).youTubePlayer.seekTo(time);
        }
    }
}
