package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.view.PlaylistView;
import app.network.MusicRepository;
import app.network.repository.ApiRepository;

/**
 * Has no logic of its own. Observers in this package use its view to refresh the playlist.
 */
public final class PlaylistPresenter2 extends BasePresenter<PlaylistView, MusicRepository> {
    public PlaylistPresenter2(MusicRepository model, ApiRepository repository) {
        super(model, repository);
    }
}
