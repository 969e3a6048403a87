package app.mine.presenter;

import app.network.MusicRepository;

/**
 * Binds the playlist view to the shared music repository.
 */
public final class PlaylistPresenter extends mvp.BasePresenter<contract.PlaylistView, MusicRepository> {
    public PlaylistPresenter(MusicRepository musicRepository, remote.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
