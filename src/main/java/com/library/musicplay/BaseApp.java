package com.library.musicplay;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebSettings;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.ads4.AppConfig;
import app.network.api.SongApi;
import app.util.EventBusWrapper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.play.FloatStateManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.IpEntity;

import com.gamecore.android.AdConfig;
import config.Settings;

import app.playback.ActivityTracker;
import com.jalretra.youtube.AppConstants;
import app.playback.RequestParamsBuilder;
import core.AppListener;
import app.base.BaseView;
import core.ConfigObserver;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import core.GeoConfigObserver;
import core.GeoDataObserver;
import core.GeoIpObserver;
import core.GeoListObserver;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import core.Presenter;
import core.ReferrerStarter;
import app.playback.LoadingHelper;
import core.StartupObserver;
import core.StatsObserver1;
import core.StatsObserver2;
import core.StatsObserver3;
import core.StatsObserver4;

import app.util.Encryptor;

import com.library.musicplay.greendao.SongListEntityDao;

import api.ApiRepository;

import app.util.VersionUtils;

import event.AppReadyEvent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.util.Logger2;

import logging.ReferrerLogger;

import io.reactivex.rxjava3.core.Observable;

import permission.PermissionHelper;

import app.player.ui.VideoHelper;

import referrer.ReferrerClient;

import app.network.MusicRepository;


public abstract class BaseApp<V extends BaseView, F extends FloatStateManager> extends MultiDexApplication implements AppListener {
    public static BaseApp instance;
    public Handler handler;
    public DaoSession daoSession;
    public WindowManager windowManager;
    public long startTime;
    public int retryCount;
    public VideoHelper helper;
    public ViewGroup rootView;
    public V view;
    public F model;
    public int screenMode;
    public Presenter<V> presenter;
    public FirstEntity firstEntity;
    /** Set once the first-info config is in (the backend's answer or the app's own config). */
    public boolean firstEntityReady;
    public TelephonyManager telephonyManager;
    public String language = "ja";
    public String country = "jp";
    public Settings settings;
    public int attempts;
    public Activity activity;
    public AbsBaseActivity currentActivity;

    /** Told on every activity resume (outside the Muma mode) by ActivityTracker. */
    public interface ForegroundListener {
        void onForeground();
    }

    /** The floating player picks its display mode again for the resumed activity. */
    public ForegroundListener foregroundListener = new ForegroundListener() {
        @Override
        public void onForeground() {
            if (model != null) {
                model.updateDisplayMode();
            }
        }
    };
    public AdConfig adConfig;
    public IpEntity ipInfo;

    public boolean showBackButton = true;
    public boolean showFullAd = true;
    public boolean showBannerAd = true;

    public final FirstEntity getFirstEntity() {
        if (firstEntity == null) {
            if (LoginUtils.getBoolean(this, "MUMA_B")) {
                FirstEntity e = new FirstEntity(4, 1);
                firstEntity = e;
                if (!showBannerAd) {
                    e.disableAdBanner();
                }
                if (!showFullAd) {
                    firstEntity.disableAdInter();
                }
                if (!showBackButton) {
                    firstEntity.disableAdNative();
                }
                if (!LoginUtils.getBoolean(this, "FIREBASE_SUB1")) {
                    if (TextUtils.equals(language, "ja")) {
                        FirebaseMessaging.getInstance().subscribeToTopic("open_download_ja");
                    } else if (TextUtils.equals(language, "ko")) {
                        FirebaseMessaging.getInstance().subscribeToTopic("open_download_ko");
                    } else {
                        FirebaseMessaging.getInstance().subscribeToTopic("open_download_en");
                    }
                    LoginUtils.putValue(this, "FIREBASE_SUB1", Boolean.TRUE);
                }
            } else {
                int resourceType = LoginUtils.getInt(this, "RES_TYPE", 1);
                FirstEntity e = new FirstEntity(resourceType, resourceType > 1 ? 1 : 0);
                firstEntity = e;
                if (resourceType > 1) {
                    if (!showBannerAd) {
                        e.disableAdBanner();
                    }
                    if (!showFullAd) {
                        firstEntity.disableAdInter();
                    }
                    if (!showBackButton) {
                        firstEntity.disableAdNative();
                    }
                }
            }
        }
        return this.firstEntity;
    }

    public final String getCountryCode() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        }
        String c = telephonyManager.getNetworkCountryIso();
        if (ipInfo != null && ipInfo.getCountryCode() != null) {
            c = ipInfo.getCountryCode();
        }
        if (TextUtils.isEmpty(c) || TextUtils.equals(c.toUpperCase(), "CN")) {
            c = "JP";
        }
        Logger2.debug("======ip=====" + c);
        return c.toUpperCase();
    }

    public final String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            Locale e;
            if (Build.VERSION.SDK_INT >= 24) {
                e = LocaleList.getDefault().get(0);
            } else {
                e = Locale.getDefault();
            }
            language = e.getLanguage().toLowerCase();
            country = e.getCountry().toLowerCase();
        }

        return language;
    }

    public final String getCountry() {
        if (TextUtils.isEmpty(country)) {
            Locale e;
            if (Build.VERSION.SDK_INT >= 24) {
                e = LocaleList.getDefault().get(0);
            } else {
                e = Locale.getDefault();
            }
            language = e.getLanguage().toLowerCase();
            country = e.getCountry().toLowerCase();
        }

        return country;
    }

    public final int getScreenHeight() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        int height;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics wm = windowManager.getCurrentWindowMetrics();
            Insets insets = wm.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            if (LoginUtils.getBoolean(this, "IS_ACTION_BAR")) {
                height = wm.getBounds().height();
            } else {
                height = wm.getBounds().height() - insets.bottom;
            }
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            height = point.y;
        }
        return height;
    }

    public final int getScreenWidth() {
        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        int width;
        if (Build.VERSION.SDK_INT >= 30) {
            width = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            width = point.x;
        }
        return width;
    }


    public abstract void initApp();

    public abstract void initAds();

    public BaseApp() {
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/library/musicplay/BaseApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        }

        String packageName = getPackageName();
        if (!packageName.equals(processName)) {
            return;
        }

        instance = this;

        initApp();
        XiaZaiService.setupDownloader(this);

        if (presenter != null) {
            presenter.attach(this);
        }

        Resources resources = getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0 && resources.getBoolean(id);
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            String mainKeys = (String) m.invoke(c, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) {
                hasNavigationBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        LoginUtils.putValue(this, "IS_ACTION_BAR", Build.VERSION.SDK_INT > 28 ? false : hasNavigationBar);
        LoginUtils.putValue(
                BaseApp.getInstance(),
                "WEB_HEADER",
                YoutubeConstants.USER_AGENTS.get((int) (Math.random() * 20)));
        initAds();

        registerActivityLifecycleCallbacks(new ActivityTracker(this));
        handler = new Handler(Looper.getMainLooper());
        loadAd("Banner", 0, 2);
        loadAd("full", 0, 2);
        loadAd("native", 0, 2);
        ApiRepository apiRepository = presenter.apiRepository;
        if (apiRepository != null) {
            HashMap<String, String> headers = new HashMap<>();
            Observable webConfigCall = apiRepository.service.getWebConfig(headers, YoutubeConstants.WEB_CONFIG_URL);
            LoadingHelper.ensureInitialized();
            webConfigCall.compose(MainThreadScheduler.INSTANCE).subscribe(new StartupObserver());
        }

        ApiRepository geoRepository = presenter.apiRepository;
        if (geoRepository != null) {
            HashMap<String, String> headers = new HashMap<>();
            String origin = YoutubeConstants.ORIGIN;
            headers.put("Origin", origin);
            headers.put("Referer", origin);
            Observable ipCall = geoRepository.service.request(headers, YoutubeConstants.ORIGIN_API_URL);
            LoadingHelper.ensureInitialized();
            MainThreadScheduler scheduler = MainThreadScheduler.INSTANCE;
            ipCall.compose(scheduler).subscribe(new GeoIpObserver());

            // One request per slot; only the first one uses the stored web user agent
            Observable slotCall1 = presenter.apiRepository.requestSlot(1, getInstance().getLanguage(), getInstance().getCountryCode(),
                    LoginUtils.getString(getInstance(), "WEB_HEADER",
                            YoutubeConstants.USER_AGENTS.get((int) (20.0 * Math.random()))),
                    getInstance().getFirstEntity().getSlotUrl1(), getInstance().getFirstEntity().getSlotKey1(),
                    getInstance().getFirstEntity().getSlotParam1());
            LoadingHelper.ensureInitialized();
            slotCall1.compose(scheduler).subscribe(new StatsObserver1());
            Observable slotCall2 = presenter.apiRepository.requestSlot(2, getInstance().getLanguage(), getInstance().getCountryCode(),
                    WebSettings.getDefaultUserAgent(getInstance()), getInstance().getFirstEntity().getSlotUrl2(),
                    getInstance().getFirstEntity().getSlotKey2(), getInstance().getFirstEntity().getSlotParam2());
            LoadingHelper.ensureInitialized();
            slotCall2.compose(scheduler).subscribe(new StatsObserver2());
            Observable slotCall3 = presenter.apiRepository.requestSlot(3, getInstance().getLanguage(), getInstance().getCountryCode(),
                    WebSettings.getDefaultUserAgent(getInstance()), getInstance().getFirstEntity().getSlotUrl3(),
                    getInstance().getFirstEntity().getSlotKey3(), getInstance().getFirstEntity().getSlotParam3());
            LoadingHelper.ensureInitialized();
            slotCall3.compose(scheduler).subscribe(new StatsObserver3());
            Observable slotCall4 = presenter.apiRepository.requestSlot(4, getInstance().getLanguage(), getInstance().getCountryCode(),
                    WebSettings.getDefaultUserAgent(getInstance()), getInstance().getFirstEntity().getSlotUrl4(),
                    getInstance().getFirstEntity().getSlotKey4(), getInstance().getFirstEntity().getSlotParam4());
            LoadingHelper.ensureInitialized();
            slotCall4.compose(scheduler).subscribe(new StatsObserver4());
        }

        ApiRepository configRepository = presenter.apiRepository;
        if (configRepository != null) {
            HashMap<String, String> headers = new HashMap<>();
            Observable configCall = configRepository.service.request(headers, YoutubeConstants.SETTINGS_URL);
            LoadingHelper.ensureInitialized();
            configCall.compose(MainThreadScheduler.INSTANCE).subscribe(new ConfigObserver());
        }

        if (!LoginUtils.getBoolean(this, "FIRST_LUNCH")) {
            SongListEntityDao songListEntityDao = daoSession.getSongListEntityDao();

            SongListEntity favoriteList = new SongListEntity();
            favoriteList.set_id(AppConstants.FAVORITE_LIST_ID);

            SongListEntity recentList = new SongListEntity();
            recentList.set_id(AppConstants.RECENT_LIST_ID);

            SongListEntity historyList = new SongListEntity();
            historyList.set_id(AppConstants.HISTORY_LIST_ID);

            SongListEntity downloadList = new SongListEntity();
            downloadList.set_id(AppConstants.DOWNLOAD_LIST_ID);

            SongListEntity defaultList = new SongListEntity();
            defaultList.set_id(AppConstants.DEFAULT_LIST_ID);

            songListEntityDao.insertOrReplace(favoriteList);
            songListEntityDao.insertOrReplace(recentList);
            songListEntityDao.insertOrReplace(historyList);
            songListEntityDao.insertOrReplace(downloadList);
            songListEntityDao.insertOrReplace(defaultList);

            Calendar calendar = Calendar.getInstance();
            String date = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
            AppConfig.trackEvent("新用户安装", date);
            LoginUtils.putValue(this, "INSTALL_TIME", System.currentTimeMillis());
            LoginUtils.putValue(this, "FIRST_LUNCH", Boolean.TRUE);
            LoginUtils.putValue(this, "UPDATE_RECENT_VIDEO", Boolean.TRUE);
        }

        if (!LoginUtils.getBoolean(this, "UPDATE_RECENT_VIDEO")) {
            SongListEntityDao songListEntityDao = daoSession.getSongListEntityDao();
            SongListEntity defaultList = new SongListEntity();
            defaultList.set_id(AppConstants.DEFAULT_LIST_ID);
            songListEntityDao.insertOrReplace(defaultList);
            LoginUtils.putValue(this, "UPDATE_RECENT_VIDEO", Boolean.TRUE);
        }
    }

    public void loadAd(String position, int download, int posi) {
        Logger2.debug(position + "------saveip==1=" + download);
        if (view != null) {
            String userId = VersionUtils.getUserId();
            MusicRepository musicRepository = (MusicRepository) view;
            SongApi songApi = musicRepository.api;
            RequestParamsBuilder appInfo = musicRepository.appInfo;

            Objects.requireNonNull(appInfo);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ad_position", position);
            jsonObject.addProperty("userid", userId);
            jsonObject.addProperty("version", VersionUtils.getVersionCode(getInstance()));
            jsonObject.addProperty("clicks", download);
            jsonObject.addProperty("type", posi);
            jsonObject.addProperty("resourcetype", getInstance().getFirstEntity().getMediaType());
            jsonObject.addProperty("appid", appInfo.appId);
            Observable reportCall = songApi.reportAdClicks(Encryptor.encrypt(jsonObject.toString()));
            LoadingHelper.ensureInitialized();
            reportCall.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE)
                    .subscribe(new Disposable<Integer>(null) {
                        @Override
                        public final void onNext(Integer result) {
                            Logger2.debug("------saveip=2==" + result);
                            if (result != 1) {
                                switch (position.toLowerCase()) {
                                    case "banner":
                                        showBannerAd = false;
                                        if (firstEntity != null) {
                                            firstEntity.disableAdBanner();
                                        }

                                        return;
                                    case "native":
                                        showBackButton = false;
                                        if (firstEntity != null) {
                                            firstEntity.disableAdNative();
                                        }
                                        return;
                                    case "full":
                                        showFullAd = false;
                                        if (firstEntity != null) {
                                            firstEntity.disableAdInter();
                                        }
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    public final boolean isDownloadable(MusicEntity entity) {
        return entity.getIs_mv() == 0
                && (TextUtils.isEmpty(entity.getPic()) || !entity.getPic().contains("i.ytimg.com"))
                || entity.getIsLocalMusic()
                || entity.getIsDownloadSuccess() && new File(AppConstants.DOWNLOAD_PATH + entity.getId()).exists();
    }

    public final boolean isMusicHidden() {
        if (LoginUtils.getBoolean(getInstance(), "YOUTUBE_MUSIC_HEI")) {
            return true;
        }

        String ytmusDisableCountry = getInstance().getFirstEntity().getYtmusDisableCountry();
        if (TextUtils.isEmpty(ytmusDisableCountry)) {
            ytmusDisableCountry = "KR";
        }

        if (Arrays.asList(ytmusDisableCountry.split(",")).contains(getInstance().getCountryCode())) {
            return true;
        }

        return getInstance().getFirstEntity().getSytm() != 1;
    }

    public final VideoHelper getHelper() {
        if (helper == null) {
            helper = new VideoHelper();
        }

        return helper;
    }

    public final void initTracking() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        language = locale.getLanguage().toLowerCase();
        country = locale.getCountry().toLowerCase();
        Presenter<V> tracker = presenter;
        tracker.firstLookupDone = false;
        tracker.secondLookupDone = false;
        tracker.thirdLookupDone = false;
        tracker.locationReady = false;
        tracker.wifiReady = false;
        if (TextUtils.isEmpty(tracker.advertisingId)) {
            tracker.advertisingIdReady = false;
            Executors.newSingleThreadExecutor().execute(tracker::loadAdvertisingId);
        }
        referrerSetup:
        {
            if (!LoginUtils.getBoolean(getInstance(), "FIRST_LUNCH9")) {
                LoginUtils.putValue(getInstance(), "FIRST_LUNCH9", Boolean.TRUE);
                tracker.firstLaunch = true;
                BaseApp app = getInstance();
                if (app == null) {
                    throw new IllegalArgumentException("Please provide a valid Context.");
                }
                ReferrerClient client = new ReferrerClient(app);
                ReferrerStarter listener = new ReferrerStarter(tracker, client);
                int state = client.state;
                if (state == 2 && client.service != null && client.connection != null) {
                    ReferrerLogger.verbose("Service connection is valid. No need to re-initialize.");
                    listener.onSetupFinished(0);
                } else if (state == 1) {
                    ReferrerLogger.warn("Client is already in the process of connecting to the service.");
                    listener.onSetupFinished(3);
                } else if (state == 3) {
                    ReferrerLogger.warn("Client was already closed and can't be reused. Please create another instance.");
                    listener.onSetupFinished(3);
                } else {
                    ReferrerLogger.verbose("Starting install referrer service setup.");
                    Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                    intent.setComponent(new ComponentName("com.android.vending",
                            "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                    List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
                    ServiceInfo serviceInfo;
                    if (services != null && !services.isEmpty() && (serviceInfo = services.get(0).serviceInfo) != null) {
                        String servicePackage = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(servicePackage) && serviceName != null) {
                            PackageManager packageManager = client.context.getPackageManager();
                            boolean compatible;
                            try {
                                compatible = packageManager.getPackageInfo("com.android.vending",
                                        PackageManager.GET_META_DATA).versionCode >= 80837300;
                            } catch (PackageManager.NameNotFoundException e) {
                                compatible = false;
                            }
                            if (compatible) {
                                Intent bindIntent = new Intent(intent);
                                ReferrerClient.Connection connection = client.connection = client.new Connection(listener);
                                boolean bound;
                                try {
                                    bound = client.context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
                                } catch (SecurityException e) {
                                    ReferrerLogger.warn("No permission to connect to service.");
                                    client.state = 0;
                                    listener.onSetupFinished(4);
                                    break referrerSetup;
                                }
                                if (bound) {
                                    ReferrerLogger.verbose("Service was bonded successfully.");
                                } else {
                                    ReferrerLogger.warn("Connection to service is blocked.");
                                    client.state = 0;
                                    listener.onSetupFinished(1);
                                }
                            } else {
                                ReferrerLogger.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                                client.state = 0;
                                listener.onSetupFinished(2);
                            }
                        } else {
                            ReferrerLogger.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                            client.state = 0;
                            listener.onSetupFinished(2);
                        }
                    } else {
                        client.state = 0;
                        ReferrerLogger.verbose("Install Referrer service unavailable on device.");
                        listener.onSetupFinished(2);
                    }
                }
            } else {
                tracker.referrerReady = true;
                tracker.referrer = LoginUtils.getString(getInstance(), "REFERRER", "");
                tracker.checkAllReady();
            }
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        Observable primaryCall = tracker.apiRepository.service.fetch(headers, YoutubeConstants.LOOKUP_URL_PRIMARY);
        LoadingHelper.ensureInitialized();
        MainThreadScheduler scheduler = MainThreadScheduler.INSTANCE;
        primaryCall.compose(scheduler).subscribe(new GeoDataObserver(tracker));
        HashMap<String, String> secondaryHeaders = new HashMap<>();
        secondaryHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        Observable secondaryCall = tracker.apiRepository.service.fetch(secondaryHeaders, YoutubeConstants.LOOKUP_URL_SECONDARY);
        LoadingHelper.ensureInitialized();
        secondaryCall.compose(scheduler).subscribe(new GeoConfigObserver(tracker));
        HashMap<String, String> tertiaryHeaders = new HashMap<>();
        tertiaryHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        Observable tertiaryCall = tracker.apiRepository.service.fetch(tertiaryHeaders, YoutubeConstants.LOOKUP_URL_TERTIARY);
        LoadingHelper.ensureInitialized();
        tertiaryCall.compose(scheduler).subscribe(new GeoListObserver(tracker));
        if (PermissionHelper.checkSelfPermission(getInstance(), "android.permission.ACCESS_FINE_LOCATION") != 0
                && PermissionHelper.checkSelfPermission(getInstance(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            tracker.wifiReady = true;
            tracker.locationReady = true;
            tracker.checkAllReady();
        } else {
            tracker.locationManager = (LocationManager) getInstance().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            String bestProvider = tracker.locationManager.getBestProvider(criteria, true);
            if (TextUtils.isEmpty(bestProvider)) {
                bestProvider = "network";
            }
            if (tracker.locationManager.isProviderEnabled(bestProvider)) {
                tracker.location = tracker.locationManager.getLastKnownLocation(bestProvider);
            }
            if (tracker.location != null) {
                tracker.locationReady = true;
                tracker.checkAllReady();
            } else {
                if (tracker.locationManager.isProviderEnabled("network")) {
                    tracker.location = tracker.locationManager.getLastKnownLocation("network");
                }
                if (tracker.location != null) {
                    tracker.locationReady = true;
                    tracker.checkAllReady();
                } else {
                    if (tracker.locationManager.isProviderEnabled(bestProvider)) {
                        tracker.locationManager.requestLocationUpdates(bestProvider, 0L, 0.0F, tracker.locationListener);
                    } else if (tracker.locationManager.isProviderEnabled("network")) {
                        tracker.locationManager.requestLocationUpdates("network", 0L, 0.0F, tracker.locationListener);
                    }
                    tracker.handler.postDelayed(tracker.locationTimeout, 2500L);
                }
            }
            tracker.wifiManager = (WifiManager) getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.SCAN_RESULTS");
            getInstance().registerReceiver(tracker.wifiReceiver, filter);
            tracker.wifiManager.startScan();
            tracker.handler.postDelayed(tracker.wifiTimeout, 2500L);
        }
    }

    public boolean isMumaType() {
        return getFirstEntity().getMediaType() == 4;
    }

    public static synchronized BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onFirstEntityReady(FirstEntity firstEntity, int resourceType) {
        if (!showBannerAd) {
            firstEntity.disableAdBanner();
        }

        if (!showFullAd) {
            firstEntity.disableAdInter();
        }

        if (!showBackButton) {
            firstEntity.disableAdNative();
        }


        BaseApp.getInstance().firstEntity = firstEntity;
        firstEntityReady = true;
        EventBusWrapper.getDefault().post(new AppReadyEvent());
        onReady();
    }

    public abstract void onReady();

    @Override
    public final void onError(String message) {
    }


    public V getView() {
        return view;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onAdConfigLoaded(AdConfig adConfig) {
        this.adConfig = adConfig;
        if (adConfig != null && adConfig.list.size() == 0 && this.adConfig.extraList.size() == 0) {
            LoginUtils.putValue(getInstance(), "YOUTUBE_MUSIC_HEI", Boolean.TRUE);
        } else if (this.adConfig == null) {
            LoginUtils.putValue(getInstance(), "YOUTUBE_MUSIC_HEI", Boolean.TRUE);
        } else {
            LoginUtils.putValue(getInstance(), "YOUTUBE_MUSIC_HEI", Boolean.FALSE);
        }
        onAdsReady();
    }

    @Override
    public final void onSettingsLoaded(Settings settings) {
        this.settings = settings;
        if (settings != null && settings.values != null && settings.values.size() == 0 && this.settings.extraList.size() == 0 && this.settings.list.size() == 0) {
            LoginUtils.putValue(getInstance(), "YOUTUBE_MUSIC_HEI", Boolean.TRUE);
        } else {
            if (this.settings == null) {
                LoginUtils.putValue(getInstance(), "YOUTUBE_MUSIC_HEI", Boolean.TRUE);
            } else {
                LoginUtils.putValue(getInstance(), "YOUTUBE_MUSIC_HEI", Boolean.FALSE);
            }
        }
        onAdsReady();
    }

    public abstract void onAdsReady();

    @Override
    public final void onAdsClosed() {
    }

    @Override
    public final void onConfigLoaded() {
    }

    @Override
    public final void setIpInfo(IpEntity ipEntity) {
        ipInfo = ipEntity;
    }
}
