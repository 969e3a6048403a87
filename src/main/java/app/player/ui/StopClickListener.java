/*
 * Click handler whose mode picks the action. Mode 0 toggles play and pause through the
 * FloatStateManager's playback callback service. Any other mode expands the host of a
 * YouTubePlayerListener when its display state is 0 or 1.
 */
package app.player.ui;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;
import com.library.musicplay.play.YouTubePlayerListener;

import app.playback.PlaybackCallback;

public final class StopClickListener implements View.OnClickListener{
    public final int mode;
    public final Object owner;

    public StopClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FloatStateManager.FloatCallback callback = ((FloatStateManager) owner).callback;
                // A missing callback makes the click do nothing, and a present one must be a
                // PlaybackCallback.
                if (callback != null) {
                    ((PlaybackCallback) callback).service.togglePlayPause();
                }
                return;
            }
            default: {
                FloatStateManager host = ((YouTubePlayerListener) owner).host;
                // In any other display state the click is ignored.
                if (host.displayState == 1 || host.displayState == 0) {
                    host.showExpanded();
                }
                return;
            }
        }
    }
}
