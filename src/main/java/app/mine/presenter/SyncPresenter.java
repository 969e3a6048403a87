/*
 * Presenter bound to a FeedbackView that only hands its repository and API to BasePresenter and
 * adds no methods.
 */
package app.mine.presenter;

import app.mine.presenter.FeedbackView;
import app.network.MusicRepository;
import app.base.BasePresenter;
import api.ApiRepository;

public final class SyncPresenter extends BasePresenter<FeedbackView, MusicRepository> {
    public SyncPresenter(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
