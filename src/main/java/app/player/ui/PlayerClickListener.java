/*
 * Click handler that, in mode 0, expands a FloatStateManager from display state 0 or 1. In any
 * other mode it replays the click on a YouTubeOverlayView's playClickListener, passing the
 * fullscreen button as the view.
 */
package app.player.ui;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;

public final class PlayerClickListener  implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                FloatStateManager host = (FloatStateManager) owner;
                if (host.displayState == 1 || host.displayState == 0) {
                    host.showExpanded();
                }
                break;
            }
            default: {
                YouTubeOverlayView overlay = (YouTubeOverlayView) owner;
                // The overlay's constructor sets playClickListener to a YouTubeClickListener, so
                // this toggles the player's fullscreen.
                overlay.playClickListener.onClick(overlay.fullscreenButton);
                break;
            }
        }
    }

    public PlayerClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
