/*
 * Presenter for a MusicListView that only hands its repository and API to BasePresenter;
 * CacheRefreshObserver calls refresh on its view.
 */
package app.mine.presenter;

import contract.MusicListView;
import app.network.MusicRepository;
import app.base.BasePresenter;
import api.ApiRepository;

public final class SongListOrderPresenter extends BasePresenter<MusicListView, MusicRepository> {

    public SongListOrderPresenter(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
