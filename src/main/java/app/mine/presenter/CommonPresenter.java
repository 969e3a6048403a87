/*
 * Presenter with an untyped view over MusicRepository; it only passes both repositories to
 * BasePresenter.
 */
package app.mine.presenter;

import app.network.MusicRepository;

public final class CommonPresenter extends app.base.BasePresenter<Object, MusicRepository> {
    public CommonPresenter(MusicRepository musicRepository, api.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }
}
