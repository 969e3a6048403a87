package app.mine.presenter;

import contract.MusicListView;
import data.MusicRepository;
import mvp.BasePresenter;
import network.ApiRepository;

public final class SongListOrderPresenter extends BasePresenter<MusicListView, MusicRepository> {

    public SongListOrderPresenter(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
