package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.contract.MainView;
import app.network.MusicRepository;
import api.ApiRepository;

/**
 * Presenter for SearchView. The search subscribers reach that view through this owner.
 */
public class SearchPresenter extends BasePresenter<MainView, MusicRepository> {

    public SearchPresenter(MusicRepository mOModel, ApiRepository mSModel) {
        super(mOModel, mSModel);
    }
}
