package app.mine.presenter;

import app.api.ApiRepository;
import app.base.BasePresenter;
import app.network.MusicRepository;
import app.view.MainView;

/**
 * Presenter for the main screen; adds nothing beyond BasePresenter.
 */
public final class MainPresenter extends BasePresenter<MainView, MusicRepository> {

    public MainPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }


}
