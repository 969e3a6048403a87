package drag;

import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.library.musicplay.AbsBaseActivity;
import com.selratec.song.activity.popup.MusicListPopup;

/**
 * Drag listener of the play-queue popup: while a row is dragged the popup is in drag mode (row
 * deletes are ignored); when the row is dropped at another place, the player's queue is moved the
 * same way.
 */
public final class MusicItemDragListener implements OnItemDragListener {
    public final MusicListPopup popup;
    /**
     * Holds NO_POSITION while no drag is running.
     */
    private int fromPosition = RecyclerView.NO_POSITION;

    public MusicItemDragListener(MusicListPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Drag mode is set first, so row deletes during the drag are ignored.
        popup.isDragMode = true;
        fromPosition = pos;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Drag mode is cleared before any early return, so it never stays on after a drop.
        popup.isDragMode = false;
        int from = fromPosition;
        // Reset before the checks, so a later drag end can never reuse this start.
        fromPosition = RecyclerView.NO_POSITION;
        // With no recorded start, or a drop where the row began, the queue is left as is.
        if (from == RecyclerView.NO_POSITION || from == pos) {
            return;
        }
        // Outside an AbsBaseActivity, or without a bound service, only the list row moves.
        if (popup.getContext() instanceof AbsBaseActivity) {
            AbsBaseActivity activity = (AbsBaseActivity) popup.getContext();
            if (activity.musicService != null) {
                try {
                    activity.musicService.moveTrack(from, pos);
                } catch (RemoteException e) {
                    // A failed binder call is only printed.
                    e.printStackTrace();
                }
            }
        }
    }
}
