/*
 * Click handler whose mode picks the action. Mode 0 asks the FloatStateManager's playback callback
 * service to play the next track. Any other mode switches a YouTubePlayerListener's host to its
 * expanded view when it is in display state 3, and to fullscreen from any other state.
 */
package app.player.ui;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;
import com.library.musicplay.play.YouTubePlayerListener;

import app.playback.PlaybackCallback;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public PlayPauseClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FloatStateManager.FloatCallback callback = ((FloatStateManager) owner).callback;
                // Nothing happens when no callback is attached, and an attached callback must be a
                // PlaybackCallback.
                if (callback != null) {
                    ((PlaybackCallback) callback).service.playNext();
                }
                break;
            }
            default: {
                FloatStateManager host = ((YouTubePlayerListener) owner).host;
                // For example, state 3 expands the view and state 2 goes fullscreen.
                if (host.displayState == 3) {
                    host.showExpanded();
                } else {
                    host.showFullscreen();
                }
                break;
            }
        }
    }
}
