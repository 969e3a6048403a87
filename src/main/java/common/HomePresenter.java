package common;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.model.HomeContent;
import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.util.VersionUtils;
import api.ApiRepository;
import com.library.musicplay.BaseApp;
import com.library.musicplay.FirstEntity;
import core.Presenter;
import io.reactivex.rxjava3.core.Observable;

/**
 * The application's presenter (BaseApp.presenter): holds the app's repository and the API
 * repository used by the start-up requests, and keeps the browse pages prefetched at start
 * (YouTube-Music explore and charts) until a screen shows them. Once the device profile is
 * complete it asks the backend for the first-info config and hands it to the app.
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

    /**
     * Sends the first-info request (/Btsmus/first) with the profile; the answer goes to
     * BaseApp.onFirstEntityReady with its level (1: ads are shown). When the backend cannot be
     * had, the app goes on with the config it builds itself (BaseApp.getFirstEntity).
     */
    @Override
    public void onAllReady() {
        BaseApp app = BaseApp.getInstance();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The repository must be a MusicRepository at run time, or this cast throws.
        Observable call = ((MusicRepository) repository).requestFirstEntity(app.getLanguage(), app.getCountry(),
                VersionUtils.getChannel(app), phone.getNetworkOperator(), phone.getNetworkCountryIso(),
                VersionUtils.getVersionCode(app), firstLaunch ? 1 : 0, 0, null, primaryLookup, secondaryLookup,
                tertiaryLookup, location, false);
        // Sets up the shared schedulers before the chain is composed with the transformers below.
        SchedulerInit.init();
        // subscribeOn io, then observeOn main, so onNext and onError below run on the main thread.
        call.compose(IoTransformer.INSTANCE).compose(MainThreadTransformer.INSTANCE).compose(ErrorConsumer.INSTANCE)
                .subscribe(new Disposable<FirstEntity>(null) {
                    @Override
                    public void onNext(FirstEntity entity) {
                        // The listener gets the level next to the entity, read from that same
                        // entity.
                        listener.onFirstEntityReady(entity, entity.getLevel());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the shared error handling, the app's own config is sent instead.
                        // The listener therefore gets an entity on both paths.
                        super.onError(t);
                        FirstEntity local = app.getFirstEntity();
                        listener.onFirstEntityReady(local, local.getLevel());
                    }
                });
    }
}
