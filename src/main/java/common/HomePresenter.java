package common;

import app.model.HomeContent;
import api.ApiRepository;
import core.Presenter;

/**
 * The application's presenter (BaseApp.presenter): holds the app's repository and the API
 * repository used by the start-up requests, and keeps the browse pages prefetched at start
 * (YouTube-Music explore and charts) until a screen shows them.
 */
public class HomePresenter<M> extends Presenter {

    public final M repository;

    /** Last explore page prefetched by App.initAds (null until it has arrived). */
    public HomeContent exploreContent;

    /** Last charts page prefetched by App.initAds (null until it has arrived). */
    public HomeContent chartsContent;

    public HomePresenter(M repository, ApiRepository apiRepository) {
        this.repository = repository;
        this.apiRepository = apiRepository;
    }
}
