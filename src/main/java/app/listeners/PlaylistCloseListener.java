package app.listeners;

import com.selratec.song.activity.activity.PlayActivity;
import com.selratec.song.activity.popup.MusicListPopup;

/**
 * The play-queue popup's listener on the play screen: when the last song is deleted from the
 * queue, MultiItemListener finishes the activity held here.
 */
public final class PlaylistCloseListener implements MusicListPopup.OnListEventListener {

    /**
     * Held so that the queue popup's listener can finish this activity once the queue is empty.
     */
    public final PlayActivity activity;

    public PlaylistCloseListener(PlayActivity activity) {
        this.activity = activity;
    }
}
