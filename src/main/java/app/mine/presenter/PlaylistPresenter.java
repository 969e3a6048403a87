/*
 * Presenter for PlaylistView over MusicRepository; it only passes both repositories to
 * BasePresenter.
 */
package app.mine.presenter;

import app.network.MusicRepository;

public final class PlaylistPresenter extends app.base.BasePresenter<contract.PlaylistView, MusicRepository> {
    public PlaylistPresenter(MusicRepository musicRepository, api.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
