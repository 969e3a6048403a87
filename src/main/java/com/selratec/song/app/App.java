/*
 * Sets up the app process: dependency injection, shared ad and billing singletons, the playback
 * service, the first home-page requests and the signed-in user. initApp builds appComponent and
 * injects this object, which fills repository; the activities, popups and services later read
 * appComponent and require it to be non-null. initAds stores the singletons in AppConfig fields,
 * starts Bser, then sends the explore and charts browse requests, whose observers pass results to
 * the shared presenter. onReady sends the encrypted find request, stores its result in findResult
 * and sets eventPending, which onAdsReady turns into a FindEvent. login caches the user as JSON
 * under "USER_DATA", and lifecycleListener times each stay in the background to decide on an
 * app-open ad when the user comes back.
 */
package com.selratec.song.app;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.core.gamecore.AdSdk;

import app.ads3.AdConfigManager;
import app.ads3.BillingManager;
import app.ads3.InstanceHolder;

import app.ads.timer.AdTimeTracker;

import api.ApiRepository;
import app.network.api.SongApi;

import app.ads4.AppConfig;
import app.ads4.FirebaseHelper;

import app.util.EventBusWrapper;

import com.selratec.song.activity.activity.LoadingActivity;
import com.selratec.song.entity.FindEntity;
import com.selratec.song.entity.UserEntity;
import com.selratec.song.entity.event.UserRefreshEvent;
import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.library.musicplay.FirstEntity;
import com.library.musicplay.MyLifecycleObserver;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jalretra.youtube.YoutubeConstants;

import common.ChartsObserver;
import app.playback.Disposable;
import common.ExploreObserver;
import common.HomePresenter;
import common.IoTransformer;
import app.playback.LoginUtils;
import common.MainThreadTransformer;
import common.SchedulerInit;

import app.util.Encryptor;

import app.network.MusicRepository;
import app.playback.RequestParamsBuilder;

import app.di.DaggerAppComponent;

import events.FindEvent;

import okhttp3.RequestBody;

import app.util.Logger2;

import app.mine.presenter.MusicListManager;

import app.di2.AppModule;

import io.reactivex.rxjava3.core.Observable;

import remote.ApiService;

import app.playback.ErrorConsumer;

import app.util.VersionUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class App extends BaseApp {
    /**
     * Cached signed-in user. It is null until getUserEntity restores it from "USER_DATA" or a
     * successful login sets it, and clearUserSession nulls it again.
     */
    public UserEntity userEntity;
    /**
     * Last result of onReady's find request. A failed request leaves the previous value in place.
     */
    public FindEntity findResult;

    public MusicListManager serviceManager;
    public static final int DEFAULT_FLAG = 0;
    /**
     * True once the current find request has ended, whether it succeeded or failed. onReady sets
     * it back to false when it sends a new request, and while it is false onAdsReady posts
     * nothing.
     */
    public boolean eventPending = false;

    /**
     * Injection graph built in initApp. BaseActivity, BasePopup, Bser and Downser read it through
     * requireNonNull, so they throw if initApp has not run.
     */
    public DaggerAppComponent appComponent;

    /**
     * Posted by AdTimeTracker once the ad interval has passed after an ad: makes sure an
     * interstitial is loaded for the next chance to show one.
     */
    public Runnable emojiInitializer = AppConfig::showInterstitial;

    static {
        // Set default header and footer creators
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** The app's repository, set by DaggerAppComponent.injectApp. */
    public MusicRepository repository;

    /**
     * Returns the injected field as it stands, so the result is null before appComponent.injectApp
     * has run.
     */
    public final MusicRepository getRepository() {
        return (MusicRepository) repository;
    }

    /**
     * Each singleton is created only while its static instance is null, so a repeated call keeps
     * the existing objects and only points AppConfig at them again. AppConfig.adSdk must be set
     * before the ad-block flag below is applied.
     */
    @Override
    public final void initAds() {
        // Initialize the ads here ----------------------------------

        MyLifecycleObserver.getInstance().addChangeListener(lifecycleListener);

        // A new MusicListManager replaces the previous one on every call.
        serviceManager = new MusicListManager();
        // 1. Guarda o contexto da aplicação
        AppConfig.appContext = getApplicationContext();

        // 2. Inicializa o gerenciador de configuração
        if (AdConfigManager.instance == null) {
            AdConfigManager.instance = new AdConfigManager(this);
        }
        AppConfig.adConfigManager = AdConfigManager.instance;

        // 3. Inicializa o gerenciador de instâncias
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
        AppConfig.instanceHolder = InstanceHolder.instance;

        // 4. Inicializa o Firebase Helper
        if (FirebaseHelper.instance == null) {
            FirebaseHelper.instance = new FirebaseHelper(this);
        }
        AppConfig.firebaseHelper = FirebaseHelper.instance;
        // The same FirebaseHelper object serves as both firebaseHelper and updateConfig.
        AppConfig.updateConfig = FirebaseHelper.instance;

        // 5. Inicializa o Gerenciador de Ads
        if (AdSdk.INSTANCE == null) {
            AdSdk.INSTANCE = new AdSdk(this);
        }
        AppConfig.adSdk = AdSdk.INSTANCE;


        // 6. Inicializa o Gerenciador de Billing
        if (BillingManager.instance == null) {
            // The billing manager lives only in its own static field and is not copied into
            // AppConfig.
            BillingManager.instance = new BillingManager(this);
        }

        // 7. Lê a flag "ADB_GB" das configurações salvas.
        int adBlockFlag = LoginUtils.getInt(this, "ADB_GB", 0);

        // 8. Se a flag corresponder, desabilita os anúncios.
        if (adBlockFlag == 1) {
            // Usamos a instância de AdSdk que acabamos de criar.
            AdSdk adSdk = AppConfig.adSdk;
            // Ads are switched off only when the stored "ADB_GB" int is exactly 1. The default of
            // 0 and every other value leave ads on.
            if (adSdk != null) {
                adSdk.adsDisabled = true;
            }
        }

        // 9. Registra o listener de tempo de anúncio
        AppConfig.addListener(new AdTimeTracker());

        // 10. Inicia o serviço de reprodução
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android O on, the player service is started as a foreground service. Any
            // exception from that start is swallowed, so the app keeps running without the
            // service; older versions use startService.
            try {
                startForegroundService(new Intent(this, Bser.class));
            } catch (Exception ignored) {}
        } else startService(new Intent(this, Bser.class));

        // Página "explore"
        HomePresenter<MusicRepository> explorePresenter = (HomePresenter<MusicRepository>) this.presenter;
        // The explore and charts requests both use this presenter and its apiRepository.
        ApiRepository exploreRepository = explorePresenter.apiRepository;
        String language = BaseApp.getInstance().getLanguage();
        String countryCode = BaseApp.getInstance().getCountryCode();
        BaseApp instance = BaseApp.getInstance();
        String clientVersionPref = YoutubeConstants.CLIENT_VERSION_PREF;
        String clientVersionDefault = YoutubeConstants.CLIENT_VERSION_DEFAULT;
        // A client version or URL suffix saved in preferences overrides the built-in default
        // constant.
        String clientVersion = LoginUtils.getString(instance, clientVersionPref, clientVersionDefault);
        BaseApp instance1 = BaseApp.getInstance();
        String urlSuffixPref = YoutubeConstants.URL_SUFFIX_PREF;
        String urlSuffixDefault = YoutubeConstants.URL_SUFFIX_DEFAULT;
        String urlSuffix = LoginUtils.getString(instance1, urlSuffixPref, urlSuffixDefault);
        JsonObject exploreRequest = new JsonObject();
        // browseId is always "FEmusic_explore" for this request.
        if (!TextUtils.isEmpty("FEmusic_explore")) {
            exploreRequest.addProperty("browseId", "FEmusic_explore");
        }
        if (!TextUtils.isEmpty(null)) {
            exploreRequest.addProperty("params", (String) null);
        }
        // The request context carries language ("hl"), country ("gl"), client name and client
        // version. The remaining members are sent as empty strings, arrays or objects.
        JsonObject exploreContext = new JsonObject();
        JsonObject exploreClient = new JsonObject();
        exploreClient.addProperty("hl", language);
        exploreClient.addProperty("gl", countryCode);
        exploreClient.addProperty("clientName", "WEB_REMIX");
        exploreClient.addProperty("clientVersion", clientVersion);
        exploreClient.addProperty("experimentsToken", "");
        exploreClient.add("experimentIds", new JsonArray());
        exploreClient.add("locationInfo", new JsonObject());
        exploreClient.add("musicAppInfo", new JsonObject());
        exploreContext.add("client", exploreClient);
        exploreContext.add("capabilities", new JsonObject());
        JsonObject exploreRequestInfo = new JsonObject();
        exploreRequestInfo.add("internalExperimentFlags", new JsonArray());
        exploreRequestInfo.add("sessionIndex", new JsonObject());
        exploreContext.add("request", exploreRequestInfo);
        exploreContext.add("activePlayers", new JsonObject());
        JsonObject exploreUser = new JsonObject();
        Boolean safetyMode = Boolean.FALSE;
        exploreUser.addProperty("lockedSafetyMode", safetyMode);
        exploreContext.add("user", exploreUser);
        exploreRequest.add("context", exploreContext);
        // With a null media type the body itself carries no content type, so the "Content-Type:
        // application/json" entry in the header map describes it.
        RequestBody exploreBody = RequestBody.create(null, exploreRequest.toString());
        HashMap<String, String> exploreHeaders = new HashMap<>();
        String origin = YoutubeConstants.ORIGIN;
        exploreHeaders.put("origin", origin);
        String referer = YoutubeConstants.REFERER;
        exploreHeaders.put("referer", referer);
        exploreHeaders.put("Content-Type", "application/json");
        ApiService songApi = exploreRepository.api;
        StringBuilder urlBuilder = new StringBuilder();
        String baseUrl = YoutubeConstants.BASE_URL;
        // The URL is plain concatenation with no separator added. For example, base "B" and suffix
        // "S" give "BS", so any slash or query string has to be part of one of them.
        Observable exploreCall = songApi.postExplore(exploreHeaders, urlBuilder.append(baseUrl).append(urlSuffix).toString(), exploreBody);
        SchedulerInit.init();
        IoTransformer ioTransformer = IoTransformer.INSTANCE;
        // The call is sent only once it is subscribed. The response goes to ExploreObserver
        // together with the presenter.
        exploreCall.compose(ioTransformer).subscribe(new ExploreObserver(explorePresenter));

        // Página "charts" do país atual
        HomePresenter<MusicRepository> chartsPresenter = (HomePresenter<MusicRepository>) this.presenter;
        // Builds the same request shape as explore. The differences are the browseId and a
        // formData whose selectedValues holds the country code, e.g. "DE" becomes
        // {"selectedValues":["DE"]}.
        ApiRepository chartsRepository = chartsPresenter.apiRepository;
        String chartsLanguage = BaseApp.getInstance().getLanguage();
        String chartsCountryCode = BaseApp.getInstance().getCountryCode();
        String chartsClientVersion = LoginUtils.getString(BaseApp.getInstance(), clientVersionPref, clientVersionDefault);
        String chartsUrlSuffix = LoginUtils.getString(BaseApp.getInstance(), urlSuffixPref, urlSuffixDefault);
        JsonObject chartsRequest = new JsonObject();
        chartsRequest.addProperty("browseId", "FEmusic_charts");
        if (!TextUtils.isEmpty(null)) {
            chartsRequest.addProperty("params", (String) null);
        }
        JsonObject formData = new JsonObject();
        JsonArray selectedValues = new JsonArray();
        selectedValues.add(chartsCountryCode);
        formData.add("selectedValues", selectedValues);
        chartsRequest.add("formData", formData);
        JsonObject chartsContext = new JsonObject();
        JsonObject chartsClient = new JsonObject();
        chartsClient.addProperty("hl", chartsLanguage);
        chartsClient.addProperty("gl", chartsCountryCode);
        chartsClient.addProperty("clientName", "WEB_REMIX");
        chartsClient.addProperty("clientVersion", chartsClientVersion);
        chartsClient.addProperty("experimentsToken", "");
        chartsClient.add("experimentIds", new JsonArray());
        chartsClient.add("locationInfo", new JsonObject());
        chartsClient.add("musicAppInfo", new JsonObject());
        chartsContext.add("client", chartsClient);
        chartsContext.add("capabilities", new JsonObject());
        JsonObject chartsRequestInfo = new JsonObject();
        chartsRequestInfo.add("internalExperimentFlags", new JsonArray());
        chartsRequestInfo.add("sessionIndex", new JsonObject());
        chartsContext.add("request", chartsRequestInfo);
        chartsContext.add("activePlayers", new JsonObject());
        JsonObject chartsUser = new JsonObject();
        chartsUser.addProperty("lockedSafetyMode", safetyMode);
        chartsContext.add("user", chartsUser);
        chartsRequest.add("context", chartsContext);
        RequestBody chartsBody = RequestBody.create(null, chartsRequest.toString());
        HashMap chartsHeaders = new HashMap<>();
        chartsHeaders.put("origin", origin);
        chartsHeaders.put("referer", referer);
        chartsHeaders.put("Content-Type", "application/json");
        // Builds the same BASE_URL + suffix concatenation as the explore call, using string +
        // instead of a builder.
        Observable chartsCall = chartsRepository.api.postCharts(chartsHeaders, baseUrl + chartsUrlSuffix, chartsBody);
        SchedulerInit.init();
        // Both requests run at the same time, so the explore and charts results can reach the
        // presenter in either order.
        chartsCall.compose(ioTransformer).subscribe(new ChartsObserver(chartsPresenter));

    }

    @Override
    public final void onAdsReady() {
        // This is called by the base class and also by onReady's callbacks. It posts a FindEvent
        // only after the find request has ended, so a call before that posts nothing. The flag is
        // not cleared here, so each later call posts again until the next onReady.
        if(eventPending){
            EventBusWrapper.getDefault().post(new FindEvent());
        }
    }

    @Override
    public final void onReady() {
        // Clearing the flag first keeps an onAdsReady call during this request from posting a
        // FindEvent for the previous result.
        eventPending = false;

        VersionUtils.getChannel(this);
        MusicRepository musicRepository = (MusicRepository) repository;
        SongApi userApi = musicRepository.api;
        RequestParamsBuilder apiConfig = musicRepository.paramsBuilder;
        String language = BaseApp.getInstance().getLanguage();
        String country = BaseApp.getInstance().getCountry();
        String channel = VersionUtils.getChannel(BaseApp.getInstance());
        JsonObject params = new JsonObject();
        params.addProperty("language", language);
        params.addProperty("country", country);
        // The parameters are language, country, version code, channel (as "or_code"), the first
        // entity's media type (as "resourcetype") and appId. The whole JSON string is encrypted
        // and sent as one value.
        params.addProperty("version", Integer.valueOf(VersionUtils.getVersionCode(BaseApp.getInstance())));
        params.addProperty("or_code", channel);
        params.addProperty("resourcetype", Integer.valueOf(BaseApp.getInstance().getFirstEntity().getMediaType()));
        params.addProperty("appid", Integer.valueOf(apiConfig.appId));
        Observable call = userApi.getFirstPage(Encryptor.encrypt(params.toString()));
        SchedulerInit.init();
        // The three transformers are applied in order, and then one of the two callbacks below
        // handles the outcome.
        call.compose(IoTransformer.INSTANCE).compose(MainThreadTransformer.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(
                new Disposable<FindEntity>(null) {
                    @Override
                    public void onError(Throwable t) {
                        // An error still marks the request as ended and releases the waiting page;
                        // findResult keeps its old value.
                        super.onError(t);
                        eventPending = true;
                        onAdsReady();
                        Logger2.d("===find=erorr=" + t.getMessage());
                    }

                    @Override
                    public void onNext(FindEntity result) {
                        // The result is stored before the FindEvent is posted, so listeners that
                        // react to the event find the new value.
                        findResult = result;
                        eventPending = true;
                        onAdsReady();
                        Logger2.d("===find=succ=");
                    }
                });
    }

    public final UserEntity getUserEntity() {
        // The user is restored lazily from the stored JSON. An empty stored string leaves the
        // field null, and the lookup is repeated on each call until login stores a user.
        if (userEntity == null) {
            String userStr = LoginUtils.getString(this, "USER_DATA", "");
            if (!TextUtils.isEmpty(userStr)) {
                // A subclass of TypeToken gives Gson the UserEntity type to parse into.
                Type type = new UserTypeToken().getType();
                userEntity = new Gson().fromJson(userStr, type);
            }
        }
        return userEntity;
    }

    /**
     * Forgets the signed-in user and its stored copy, then asks for the device's own session: the
     * login request with the now empty e-mail and password, whose UserRefreshEvent redraws the drawer.
     */
    public final void clearUserSession() {
        // The memory copy and the stored copy are both cleared before login, so a login that fails
        // leaves no old user behind.
        userEntity = null;
        LoginUtils.putValue(this, "USER_DATA", "");
        login();
    }

    public final void login() {
        // Missing e-mail or password values default to empty strings and are sent along with the
        // device's unique id.
        String email = LoginUtils.getString(this, "USER_EMAIL", "");
        String pass = LoginUtils.getString(this, "USER_PASSWORD", "");
        Observable call = ((MusicRepository) repository).login(VersionUtils.getUniqueId(), email, pass);
        SchedulerInit.init();
        call.compose(IoTransformer.INSTANCE).compose(MainThreadTransformer.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new Disposable<UserEntity>(null) {
            @Override
            public void onNext(UserEntity userEntity) {
                // The stored JSON is what getUserEntity reads after the app restarts.
                LoginUtils.putValue(App.this, "USER_DATA", new Gson().toJson(userEntity));
                App.this.userEntity = userEntity;
                // Resource type 2 sets "MUMA_B". If the first entity's media type is still 1, it
                // becomes 4, ad review is enabled and onReady repeats the find request with
                // resourcetype 4. A later login finds type 4 and does not repeat it.
                if(userEntity.getResourcetype() == 2) {
                    LoginUtils.putValue(App.this, "MUMA_B", true);
                    if(firstEntity != null && firstEntity.getMediaType() == 1) {
                        firstEntity.setMediaType(4);
                        firstEntity.enableAdReview();
                        onReady();
                    }
                }
                // Every successful login posts this event, whatever the resource type.
                EventBusWrapper.getDefault().post(new UserRefreshEvent());
            }
        });
    }

    @Override
    public final void initApp() {
        // Debug logging is switched off in preferences on every start.
        LoginUtils.putValue(this, "LOG_DEBUG", false);

        DaggerAppComponent.Builder builder = new DaggerAppComponent.Builder();
        AppModule appModule = new AppModule(this);
        builder.appModule = appModule;
        appComponent = new DaggerAppComponent(appModule);

        // Fills repository and the other injected fields. This has to happen before getRepository,
        // login or report are used.
        appComponent.injectApp(this);
    }

    /**
     * onStop records the time the app went to the background and preloads an app-open ad. onResume
     * uses that time to decide whether to show the ad; the other callbacks do nothing.
     */
    public MyLifecycleObserver.ChangeListener lifecycleListener = new MyLifecycleObserver.ChangeListener() {
        @Override
        public final void onStop() {
            // The leave time is stored in milliseconds; onResume treats 0 as "no time recorded".
            startTime = System.currentTimeMillis();
            AdSdk.preloadAppOpen();
        }

        @Override
        public final void onDestroy2() {

        }

        @Override
        public final void onPause() {

        }

        @Override
        public final void onStart() {

        }

        @Override
        public final void onResume() {
            // 1. Primeiro, verifica se há uma atividade válida que não seja a tela de carregamento.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()
                    || activity instanceof LoadingActivity) {
                // Returning to no live activity, or to the loading screen, discards the recorded
                // time, so no app-open ad follows later.
                startTime = 0;
                return;
            }

            // 2. Sem horário de saída registrado, não há nada a fazer.
            if (startTime == 0){
                return;
            }
            // The configured value is in seconds and is turned into milliseconds; 0 falls back to
            // 15 s. For example, 30 gives 30000 ms.
            long openTime = getFirstEntity().getAdOpenTime() * 1000L;
            if (openTime == 0) {
                openTime = 1000 * 15;
            }
            if (rootView == null) {
                // The loading layout is inflated once and reused. It is detached from its previous
                // parent before it is shown again.
                rootView = (ViewGroup) LayoutInflater.from(App.this).inflate(com.bts.song.lyric.free.music.download.R.layout.loading, null);
            }

            // The ad check runs only after a long enough absence. For example, leaving at 100000
            // ms and returning at 120000 ms gives 20000 ms, which is more than the 15000 ms
            // default.
            if ((System.currentTimeMillis() - startTime) > openTime) {
                FrameLayout parent = (FrameLayout) rootView.getParent();
                if (parent != null) {
                    parent.removeView(rootView);
                }
                Logger2.d("==hasOpen===");
                boolean hasOpen = false;

                // 1. Obter a instância central do AdSdk para verificar seu estado
                AdSdk adSdk = AppConfig.adSdk;

                // 2. Verificar se a instância existe e pegar a lista de AdUnits configurados para o tipo de anúncio "open"
                if (adSdk != null && adSdk.unitConfigs.containsKey("open")) {
                    // Open units are checked in their configured order, and the first ready one
                    // ends the search. Units with an empty id are skipped; network 0 is checked
                    // with adManager, 4 with appLovinManager, and any other network never counts
                    // as ready.
                    List<AdUnit> openAdUnits = (List<AdUnit>) adSdk.unitConfigs.get("open");

                    // 3. Iterar sobre cada AdUnit configurado para o tipo "open"
                    for (AdUnit adUnit : openAdUnits) {
                        if (TextUtils.isEmpty(adUnit.unitId)) {
                            continue; // Pula para o próximo se o Ad ID estiver vazio
                        }

                        boolean isReady = false;

                        // 4. Para cada AdUnit, verificar se a fonte (tipo) e o anúncio (ID) estão prontos
                        int adType = adUnit.network;
                        switch (adType) {
                            case 0:
                                if (adSdk.adManager.isAppOpenReady(adUnit.unitId)) {
                                    isReady = true;
                                }
                                break;
                            case 4:
                                if (adSdk.appLovinManager.isAppOpenReady(adUnit.unitId)) {
                                    isReady = true;
                                }
                                break;
                        }

                        // Se o anúncio de abertura estiver pronto, para a busca
                        if (isReady) {
                            hasOpen = true;
                            break;
                        }
                    }
                }

                if (hasOpen) {
                    // The second argument is false when an open ad is ready and true when none is.
                    AdSdk.showAppOpenAd(rootView, false);
                } else {
                    AdSdk.showAppOpenAd(rootView, true);
                }
            }
            // Clearing the time means each stay in the background leads to at most one check.
            startTime = 0;
        }
    };

    @Override
    public final boolean isMumaType() {
        // Always reports true.
        return true;
    }

    /**
     * Placement requests reaching this hook do nothing.
     */
    @Override
    public final void loadAd(String placement, int placementIndex, int flag) {
    }

    @Override
    public final void onFirstEntityReady(FirstEntity firstEntity, int adInfo) {
        // The base class handling runs first. Every delivery of a first entity then triggers a
        // login, and adInfo 1 also preloads the app-open and interstitial ads.
        super.onFirstEntityReady(firstEntity, adInfo);

        login();
        if(adInfo == 1) {
            AdSdk.preloadAppOpen();

            AdSdk.preloadInterstitialAd();
        }
    }
}
