/*
 * Deletes one entry from the dynamic list shown by a MineDynamicActivity after the user confirms
 * in the edit popup. The constructor captures the activity and the adapter position. onConfirm
 * reads that row's id and, when a user is logged in, sends a delete request through the
 * presenter's repository. It then removes the row from the adapter whether or not a request was
 * sent.
 */
package app.listeners;

import com.selratec.song.activity.activity.MineDynamicActivity;
import com.selratec.song.activity.popup.FriendEditPopup;
import com.selratec.song.app.App;
import com.library.musicplay.BaseApp;

import java.util.Objects;

import app.mine.presenter.FriendRefreshObserver;
import app.mine.presenter.MineDynamicPresenter;
import app.network.MusicRepository;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.Observable;
import app.view.MineDynamicView;

public final class FriendRemover implements FriendEditPopup.DeleteReportListener {
    public final MineDynamicActivity activity;
    public final int position;

    public FriendRemover(MineDynamicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        MineDynamicActivity act = this.activity;
        int pos = this.position;
        int i = MineDynamicActivity.ZERO;
        MineDynamicPresenter p = act.presenter;
        // The id is read here, before removeAt at the end, because after removal pos would point
        // at a different item or past the end of the list.
        String id = act.friendAdapter.getItem(pos).getId();
        Objects.requireNonNull(p);
        if (((App) BaseApp.getInstance()).getUserEntity() != null) {
            MusicRepository repository = (MusicRepository) p.repository;
            Observable call = repository.api.deleteDynamic(repository.params.buildIdRequest(((App) BaseApp.getInstance()).getUserEntity().getId(), id));
            LoadingHelper.prepare();
            // FriendRefreshObserver gets the server's reply and the call is tied to the view's
            // lifecycle; the local removal below does not wait for it.
            call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).compose(((MineDynamicView) p.view).bindLifecycle()).subscribe(new FriendRefreshObserver(p, p.view));
        }
        act.friendAdapter.removeAt(pos);
    }
}
