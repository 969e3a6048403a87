package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.view.PlaylistView;
import app.network.MusicRepository;
import api.ApiRepository;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

/**
 * Creates and renames local song lists for the new-song-list popup. The work runs in
 * RewardCallback (kind 0) and PlaylistTask (kind 0); the observers in this package refresh the
 * playlist on its view.
 */
public final class PlaylistPresenter2 extends BasePresenter<PlaylistView, MusicRepository> {
    public PlaylistPresenter2(MusicRepository model, ApiRepository repository) {
        super(model, repository);
    }

    public final void createSonglist(String name) {
        Observable call = new ObservableCreate<>(new RewardCallback(this, name, 0));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(view.bindToLifecycle()).subscribe(new SongListObserver(this, view));
    }

    public final void renameSonglist(Long id, String name) {
        Observable call = new ObservableCreate<>(new PlaylistTask(this, id, name, 0));
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(view.bindToLifecycle()).subscribe(new BooleanCompleteObserver(this, view));
    }
}
