package app.mine.presenter;

import api.ApiRepository;
import app.network.MusicRepository;

/**
 * Presenter of the share-a-song picker: the song loads of MusicListPresenter, whose observers
 * (NonMvMusicSubscriber, NonMvMusicReceiver, NonMvMusicConsumer, SongListObserver2) take it as
 * their presenter.
 */
public final class OnlineRepositoryHolder extends MusicListPresenter {

    /**
     * Adds nothing to MusicListPresenter; it is the presenter type the picker's observers take.
     */
    public OnlineRepositoryHolder(MusicRepository musicRepository, ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
