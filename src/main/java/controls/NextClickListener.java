package controls;

import android.view.View;

import com.library.musicplay.play.FloatStateManager;

import app.playback.PlaybackCallback;

/** Next button of the float window's panel: the service plays the next track. */
public final class NextClickListener implements View.OnClickListener {
    public final FloatStateManager host;

    public NextClickListener(FloatStateManager host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        FloatStateManager.FloatCallback callback = host.callback;
        if (callback != null) {
            ((PlaybackCallback) callback).service.playNext();
        }
    }
}
