/*
 * Presenter that adds nothing to SearchPresenter; it only forwards both repositories to the
 * inherited constructor.
 */
package app.mine.presenter;

import api.ApiRepository;
import app.network.MusicRepository;
import app.mine.contract.MainView;

public final class MainPresenter extends SearchPresenter {

    public MainPresenter(MusicRepository repository, ApiRepository apiRepository) {
        super(repository, apiRepository);
    }


}
