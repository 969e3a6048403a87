/*
 * Click handler that first calls onFloatHidden when the host is not in the foreground, then always
 * has the host recompute its display mode.
 */
package app.player.ui;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;

public final class ShowControlsClickListener implements View.OnClickListener {
    public final FloatStateManager player;

    public ShowControlsClickListener(FloatStateManager player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        if (!player.isForeground) {
            player.onFloatHidden();
        }
        player.updateDisplayMode();
    }
}
