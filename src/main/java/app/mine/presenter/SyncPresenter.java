package app.mine.presenter;

import contract.FeedbackView;
import data.MusicRepository;
import mvp.BasePresenter;
import network.ApiRepository;

public final class SyncPresenter extends BasePresenter<FeedbackView, MusicRepository> {
    public SyncPresenter(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
