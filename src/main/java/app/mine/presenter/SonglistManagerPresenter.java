package app.mine.presenter;

import api.ApiRepository;
import app.network.MusicRepository;

/**
 * Presenter of the song list manager screen: the song list loading, reordering and deleting of
 * SongListPresenter3, whose observers (SongListRefreshObserver, SongListReloadObserver,
 * BooleanRefreshObserver, ClearBoolSubscriber...) take it as their presenter.
 */
public final class SonglistManagerPresenter extends SongListPresenter3 {

    /**
     * Adds nothing to SongListPresenter3; it is the presenter type the manager screen's observers
     * take.
     */
    public SonglistManagerPresenter(MusicRepository musicRepository, ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
