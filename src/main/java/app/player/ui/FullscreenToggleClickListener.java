/*
 * Click handler with two behaviours chosen by mode. Mode 0 expands a FloatStateManager that is in
 * display state 0 or 1. Any other mode treats owner as a YouTubeOverlayView: it flips the bottom
 * bar's fade and forwards the click to the overlay's fullscreen listener.
 */
package app.player.ui;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;

import i6.FadeController;

public final class FullscreenToggleClickListener implements View.OnClickListener{
    public final int mode;
    public final Object owner;

    public FullscreenToggleClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FloatStateManager host = (FloatStateManager) owner;
                // Hosts in any other display state are left unchanged.
                if (host.displayState == 1 || host.displayState == 0) {
                    host.showExpanded();
                }
                return;
            }

            default:
                FadeController fadeController = ((YouTubeOverlayView) owner).fadeController;
                // Fades the bar out when it is visible and in when it is hidden.
                fadeController.fadeTo(fadeController.isVisible ? 0.0f : 1.0f);
                View.OnClickListener click = ((YouTubeOverlayView) owner).fullscreenClickListener;
                // The forwarded listener is optional, and it receives the overlay's rootView as
                // the clicked view.
                if (click != null) {
                    click.onClick(((YouTubeOverlayView) owner).rootView);
                }
                break;
        }
    }
}
