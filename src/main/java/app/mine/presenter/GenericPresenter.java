package app.mine.presenter;

import data.MusicRepository;
import mvp.BasePresenter;
import network.ApiRepository;

public final class GenericPresenter extends BasePresenter<Object, MusicRepository> {
    public GenericPresenter(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
