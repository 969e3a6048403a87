/*
 * Presenter with an untyped view; it only hands its repository and API to BasePresenter.
 */
package app.mine.presenter;

import app.network.MusicRepository;
import app.base.BasePresenter;
import api.ApiRepository;

public final class GenericPresenter extends BasePresenter<Object, MusicRepository> {
    public GenericPresenter(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
