/*
 * Click handler that, for mode 0, moves a FloatStateManager into display state 4. It hides the
 * bottom bar and both expanded layouts, shows the lock layout, and moves and narrows the player
 * view. It then dims the lock view's window almost to black, after keeping the previous brightness
 * on the host in brightness.
 */
package app.player.ui;

import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.library.musicplay.play.FloatStateManager;

public final class EnterFullscreenClickListener implements View.OnClickListener{
    /**
     * Selects the branch in onClick; mode 0 requires owner to be a FloatStateManager, or the cast
     * throws ClassCastException.
     */
    public final int mode;
    public final Object owner;

    public EnterFullscreenClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FloatStateManager host = (FloatStateManager) owner;
                host.displayState = 4;
                // playbackListener may be null, and the bar is hidden only when one is attached.
                if (host.playbackListener != null) {
                    host.playbackListener.showBottomBar(false);
                }

                host.lockView.setCanScroll(true);
                host.expandedLayout.setVisibility(View.GONE);
                host.expandedLayoutB.setVisibility(View.GONE);
                host.lockLayout.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) host.playerView.getLayoutParams();
                // The top margin clears both the icon row and the status bar, e.g. iconSize 48 and
                // statusBarHeight 24 give 72 pixels.
                params.topMargin = host.iconSize + host.statusBarHeight;
                params.width = host.lockHeight;
                host.playerView.setLayoutParams(params);

                // expandedParams is changed in place, and the change takes effect only once
                // updateViewLayout reapplies it to lockView.
                WindowManager.LayoutParams expandedParams = host.expandedParams;
                // Keeps the current brightness before it is replaced with the near-minimum 0.01.
                host.brightness = expandedParams.screenBrightness;
                expandedParams.screenBrightness = 0.01f;
                host.windowManager.updateViewLayout(host.lockView, expandedParams);
                break;
            }
            default:
                // Only mode 0 is registered.
                break;
        }
    }
}
