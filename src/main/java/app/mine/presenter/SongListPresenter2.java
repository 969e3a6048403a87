/*
 * Presenter for SongListView over MusicRepository; it only passes both repositories to
 * BasePresenter.
 */
package app.mine.presenter;

import app.network.MusicRepository;

public final class SongListPresenter2 extends app.base.BasePresenter<contract.SongListView, MusicRepository> {
    public SongListPresenter2(MusicRepository musicRepository, api.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
