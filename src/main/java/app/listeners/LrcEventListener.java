/*
 * Holds a PlayActivity as an LrcView callback but overrides none of the callback's methods; it
 * only stores the activity.
 */
package app.listeners;

import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.autils.lrc.LrcView;

public final class LrcEventListener implements LrcView.Callback {
    public final PlayActivity activity;

    public LrcEventListener(PlayActivity activity) {
        this.activity = activity;
    }
}
