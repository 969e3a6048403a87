package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.view.SearchView;
import app.network.MusicRepository;
import app.repository.ApiRepository;

/**
 * Presenter for SearchView. The search subscribers reach that view through this owner.
 */
public class SearchPresenter extends BasePresenter<SearchView, MusicRepository> {

    public SearchPresenter(MusicRepository mOModel, ApiRepository mSModel) {
        super(mOModel, mSModel);
    }
}
