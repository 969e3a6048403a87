/*
 * Reacts to the YouTube player's fullscreen changes on the host's overlay: entering fullscreen
 * shows the previous, next and play/pause controls, and leaving hides them. Both callbacks act
 * only while the host's player is non-null. They also set the overlay's showIcon flag, which its
 * state listener checks before showing the play/pause button.
 */
package app.player.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.library.musicplay.play.FloatStateManager;

import java.util.Objects;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FullscreenStateListener implements FullscreenListener {
    public final FloatStateManager player;

    public FullscreenStateListener(FloatStateManager player) {
        this.player = player;
    }

    @Override
    public final void onEnterFullscreen(@NonNull View view, @NonNull Function0<Unit> function0) {
        FloatStateManager p = player;
        // The controls are touched only once the host has a player, and playbackListener must then
        // be set as well.
        if (p.player != null) {
            p.playbackListener.showPrevious(true);
            p.playbackListener.showNext(true);
            YouTubeOverlayView overlay = p.playbackListener;
            overlay.playPauseButton.setVisibility(View.VISIBLE);
            // With showIcon set, later PLAYING, PAUSED or VIDEO_CUED states keep the play/pause
            // button shown.
            overlay.showIcon = true;
        }
    }

    @Override
    public final void onExitFullscreen() {
        FloatStateManager p = player;
        if (p.displayState == 2) {
            Objects.requireNonNull(p);
        }
        if (p.player != null) {
            p.playbackListener.showPrevious(false);
            p.playbackListener.showNext(false);
            YouTubeOverlayView overlay = p.playbackListener;
            overlay.playPauseButton.setVisibility(View.GONE);
            // Clearing showIcon stops later state changes from making the play/pause button
            // visible again.
            overlay.showIcon = false;
        }
    }
}
