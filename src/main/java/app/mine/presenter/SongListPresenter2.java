package app.mine.presenter;

import app.network.MusicRepository;

/**
 * Binds the song list view to the shared music repository.
 */
public final class SongListPresenter2 extends mvp.BasePresenter<contract.SongListView, MusicRepository> {
    public SongListPresenter2(MusicRepository musicRepository, remote.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
