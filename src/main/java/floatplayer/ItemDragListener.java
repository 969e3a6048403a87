package floatplayer;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.library.musicplay.PlayerService;
import com.library.musicplay.play.FloatStateManager;

import app.player.PlayerHost;
import app.playback.PlaybackCallback;

/**
 * Reordering of the float window's playlist by its drag handle: when the row is dropped, the
 * service's queue gets the same move.
 */
public final class ItemDragListener implements OnItemDragListener {
    public final PlayerHost host;
    /**
     * Holds -1 while no drag is running.
     */
    private int fromPosition = -1;

    public ItemDragListener(PlayerHost host) {
        this.host = host;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        fromPosition = pos;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        FloatStateManager.FloatCallback callback = host.callback;
        // A move needs a float callback, a recorded start and a different drop position; otherwise
        // the queue is untouched.
        if (callback != null && fromPosition >= 0 && fromPosition != pos) {
            // host.callback must be a PlaybackCallback, or this cast throws.
            PlayerService.moveQueueItem(((PlaybackCallback) callback).service, fromPosition, pos);
        }
        // Reset on every drag end, moved or not, so the next drag starts fresh.
        fromPosition = -1;
    }
}
