package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.contract.MainView;
import app.network.MusicRepository;
import api.ApiRepository;

/**
 * Base of MainPresenter: its subscribers reach MainView through this owner (the search screen
 * has SearchPresenter2, typed to SearchView).
 */
public class SearchPresenter extends BasePresenter<MainView, MusicRepository> {

    public SearchPresenter(MusicRepository mOModel, ApiRepository mSModel) {
        super(mOModel, mSModel);
    }
}
