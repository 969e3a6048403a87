/*
 * Play/pause button handler that pauses or resumes the overlay's YouTube player according to the
 * overlay's isPlaying flag.
 */
package app.player.ui;

import android.view.View;

public final class TogglePlaybackClickListener implements View.OnClickListener {
    public final YouTubeOverlayView overlay;

    public TogglePlaybackClickListener(YouTubeOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        YouTubeOverlayView overlay = this.overlay;
        // The overlay's state listener sets isPlaying and counts BUFFERING as playing, so a tap
        // while buffering pauses.
        if (overlay.isPlaying) {
            overlay.youTubePlayer.pause();
        } else {
            overlay.youTubePlayer.play();
        }
    }
}
