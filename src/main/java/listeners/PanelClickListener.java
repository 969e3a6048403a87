package listeners;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;

/**
 * Click on the float window's panel (mode 2): the window opens to the expanded state with the
 * playlist, unless it already is expanded.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final FloatStateManager host;
    public final int mode;

    public PanelClickListener(FloatStateManager host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 2 acts. A panel already expanded (state 2) is not opened again.
        if (mode == 2 && host.displayState != 2) {
            host.showExpanded();
        }
    }
}
