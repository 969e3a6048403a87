package app.player.ui;

import android.view.View;

/**
 * A tap on the overlay (forwarded from its back button): shows or hides the faded controls.
 */
public final class GestureListener implements View.OnClickListener {
    public final YouTubeOverlayView overlay;

    public GestureListener(YouTubeOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        // The tap is ignored while the overlay has no fade controller.
        if (overlay.fadeController != null) {
            overlay.fadeController.toggleVisibility();
        }
    }
}
