/*
 * Click handler that asks the host's playback callback to skip by -1, one step back, and does
 * nothing while no callback is attached.
 */
package app.player.ui;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;

import app.playback.PlaybackCallback;

public final class SeekBackClickListener implements View.OnClickListener{
    public final FloatStateManager player;

    public SeekBackClickListener(FloatStateManager player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        FloatStateManager.FloatCallback callback = player.callback;
        // The callback must be a PlaybackCallback, or the cast throws ClassCastException.
        if (callback != null) {
            ((PlaybackCallback) callback).skip(-1);
        }
    }
}
