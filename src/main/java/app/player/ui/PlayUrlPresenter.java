/*
 * Resolves a playable stream address for a MusicEntity through five interchangeable loaders. Each
 * loader sends a POST built from Base64 remote-config templates, or from built-in defaults, and
 * reports back to the view through showSongInfo or updatePlayingState with its own fixed source
 * code. Every loader follows the same order: optionally cancel pending work, check its switch,
 * reset the shared startTime, create and store its observer, build URL, body and headers with
 * fillTemplate, show the loading indicator, then subscribe on the main thread bound to the view's
 * lifecycle. Cookies returned by a response are kept through LoginUtils and fed into the next
 * request of the same loader.
 */
package app.player.ui;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.H5Entity;

import java.util.HashMap;
import java.util.Set;

import app.base.BaseView;
import app.playback.Disposable;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;

import app.ads4.AppConfig;

import app.model.MusicResult;

import api.ApiRepository;

import app.base.BasePresenter;

import app.util.Logger2;

/**
 * Generic over the view type so the base class can hold it. The five observer fields let
 * cancelPending dispose whichever requests are still in flight. Callers pick a loader, usually
 * falling back to another when updatePlayingState reports a failure.
 */
public final class PlayUrlPresenter<T> extends BasePresenter<MusicPlayerView, T> {

    /**
     * Reassigned on every loadFlvUrl call. Only the newest flv request can therefore be disposed,
     * and an older one keeps running unless cancelPending ran first.
     */
    public Disposable<H5Entity> flvObserver;
    /**
     * Latest loadH5Url observer. It has the same replace-on-call rule as flvObserver.
     */
    public Disposable<H5Entity> h5Observer;
    /**
     * Latest loadH5AndroidUrl observer. It is replaced on each call.
     */
    public Disposable<H5Entity> h5AndroidObserver;
    /**
     * Latest loadH5IosUrl observer. It is replaced on each call.
     */
    public Disposable<H5Entity> h5IosObserver;
    /**
     * Latest loadH5IosNewUrl observer. It is replaced on each call.
     */
    public Disposable<H5Entity> h5IosNewObserver;
    public RecommendPresenter requestDisposable;
    /**
     * Shared by all five loaders and used only for debug timing logs. Starting a second loader
     * while one is pending resets it, so the first loader's logged elapsed time is measured from
     * the later start.
     */
    public long startTime;
    public Disposable<MusicResult> secondaryDisposable;

    /**
     * The repository of web calls given to the constructor (BasePresenter keeps it as api; its
     * model field holds the first argument).
     */
    public final ApiRepository model;

    /**
     * The repository is kept here as well as in the base class, because the loaders need both its
     * fillTemplate helper and its api client.
     */
    public PlayUrlPresenter(T view, ApiRepository model) {
        super(view, model);
        this.model = model;
    }


    /**
     * Disposes each of the five observers that exists and is still active. Null fields, left by
     * loaders never run, and observers that are already disposed are skipped, so calling this
     * repeatedly or before any load is harmless. A disposed request produces neither onNext nor
     * onError, so the view hears nothing about it.
     */
    public final void cancelPending() {
        if (h5Observer != null && !h5Observer.isDisposed()) {
            h5Observer.dispose();
        }
        if (h5AndroidObserver != null && !h5AndroidObserver.isDisposed()) {
            h5AndroidObserver.dispose();
        }
        if (h5IosObserver != null && !h5IosObserver.isDisposed()) {
            h5IosObserver.dispose();
        }
        if (h5IosNewObserver != null && !h5IosNewObserver.isDisposed()) {
            h5IosNewObserver.dispose();
        }
        if (flvObserver != null && !flvObserver.isDisposed()) {
            flvObserver.dispose();
        }
    }

    /**
     * Flv loader with source code 10. Unlike the other loaders it stores no response cookie and
     * sends no cookie, and it rejects a literal "null" URL as well as an empty one.
     */
    public final void loadFlvUrl(boolean cancelPending, final MusicEntity music) {
        if (cancelPending) {
            cancelPending();
        }
        // When the remote switch equals 1, the loader reports failure for code 10 without any
        // network call. Returning here also leaves startTime and flvObserver untouched.
        if (BaseApp.getInstance().getFirstEntity().getFlvSwitch() == 1) {
            PlayUrlPresenter.this.view.updatePlayingState(music, 10, true);
            return;
        }
        startTime = System.currentTimeMillis();
        Logger2.debug("====y5==flv==begin====" + (System.currentTimeMillis() - startTime));
        // The observer captures this call's music. A late response from an uncancelled older
        // request therefore updates the entity it was made for, not the current one.
        flvObserver = new Disposable<H5Entity>(view) {
            @Override
            public void onError(Throwable e) {
                // A detached view ends handling silently here, which avoids calling a null view
                // after the screen has gone.
                if (PlayUrlPresenter.this.view == null) {
                    return;
                }
                AppConfig.trackEvent("小黑屋", "flv");
                PlayUrlPresenter.this.view.updatePlayingState(music, 10, false);
            }

            @Override
            public void onNext(H5Entity h5Entity) {
                if (PlayUrlPresenter.this.view == null) {
                    return;
                }
                Logger2.debug("====y5==in==1====" + (System.currentTimeMillis() - startTime));
                // The string "null" counts as missing, so an address serialized from a null value
                // never reaches the player.
                if (!TextUtils.isEmpty(h5Entity.getUrl()) && !TextUtils.equals("null", h5Entity.getUrl())) {
                    music.setUrl(h5Entity.getUrl());
                    // Artwork is replaced only when the response has a picture and the current one
                    // is empty or lacks the "w540-h540" size marker. For example, a stored
                    // ".../w540-h540/cover.jpg" is kept, while ".../w120-h120/cover.jpg" is
                    // overwritten.
                    if (!TextUtils.isEmpty(h5Entity.getPic())
                            && (TextUtils.isEmpty(music.getPic()) || !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getPic());
                    }
                    PlayUrlPresenter.this.view.showSongInfo(music, h5Entity.getUrl(), 10);
                } else {
                    PlayUrlPresenter.this.view.updatePlayingState(music, 10, false);
                }
            }
        };
        String id = music.getId();

        String msc = BaseApp.getInstance().getLanguage();
        String lo = BaseApp.getInstance().getCountryCode();
        // Each of the three templates comes from remote config. An empty value means the built-in
        // constant is used.
        String bodyCfg = BaseApp.getInstance().getFirstEntity().getFlvBodyConfig();
        String urlCfg = BaseApp.getInstance().getFirstEntity().getFlvUrlConfig();
        String headersCfg = BaseApp.getInstance().getFirstEntity().getFlvHeadersConfig();
        String ua = null;

        String defaultBody = YoutubeConstants.FLV_BODY;
        String defaultUrl = YoutubeConstants.FLV_URL;
        String defaultHeaders = YoutubeConstants.FLV_HEADERS;

        // Non-empty config is treated as Base64 and decoded with the platform default charset.
        // Malformed Base64 throws here, before the loading indicator or any request, and
        // flvObserver stays stored but is never subscribed.
        String decodedBody = TextUtils.isEmpty(bodyCfg) ? defaultBody : new String(Base64.decode(bodyCfg, Base64.DEFAULT));
        String decodedUrl = TextUtils.isEmpty(urlCfg) ? defaultUrl : new String(Base64.decode(urlCfg, Base64.DEFAULT));
        String decodedHeaders = TextUtils.isEmpty(headersCfg) ? defaultHeaders : new String(Base64.decode(headersCfg, Base64.DEFAULT));

        // The flv body and URL get no cookie and no user agent. Only the headers template receives
        // a user agent.
        String body = model.fillTemplate(decodedBody, id, msc, lo, null, ua);
        String url = model.fillTemplate(decodedUrl, id, msc, lo, null, ua);
        // Random index in 0 to 19. For example, Math.random() returning 0.537 gives 10.74, which
        // truncates to 10. USER_AGENTS must hold at least 20 entries.
        String headers = model.fillTemplate(decodedHeaders, id, msc, lo, null, YoutubeConstants.USER_AGENTS.get((int) (Math.random() * 20.0)));

        // The filled headers must be a JSON object whose values are primitives. Gson's getAsString
        // throws for nested objects or arrays, and non-object text fails at getAsJsonObject.
        HashMap<String, String> heads = new HashMap<>();
        JsonParser p = new JsonParser();
        JsonElement e = p.parse(headers);
        JsonObject obj = e.getAsJsonObject();
        Set<String> keys = obj.keySet();
        for (String key : keys) {
            heads.put(key, obj.get(key).getAsString());
        }

        // Only the flv request declares application/json on its body. The other loaders send a
        // body without a media type.
        RequestBody body1 = RequestBody.create(body, MediaType.get("application/json"));
        // Shown just before subscribing, so the early returns above never leave the indicator
        // visible.
        LoadingHelper.show();
        // Results are delivered on the main thread, and bindToLifecycle ends the stream with the
        // view's lifecycle.
        model.api
                .postWithHeaders(heads, url, body1)
                .compose(MainThreadScheduler.instance)
                .compose(view.bindToLifecycle())
                .subscribe(flvObserver);
    }

    /**
     * Web loader with source code 1. It reuses the cookie saved by its previous response and sends
     * the cookie in URL, body and headers.
     */
    public final void loadH5Url(boolean cancelPending, final MusicEntity music) {
        if (cancelPending) {
            cancelPending();
        }
        // Switch value 1 reports failure for code 1 at once and makes no request.
        if (BaseApp.getInstance().getFirstEntity().getH5Switch() == 1) {
            PlayUrlPresenter.this.view.updatePlayingState(music, 1, true);
            return;
        }
        startTime = System.currentTimeMillis();
        Logger2.debug("====y5====begin====" + (System.currentTimeMillis() - startTime));
        h5Observer = new Disposable<H5Entity>(view) {
            @Override
            public void onError(Throwable e) {
                // Unlike the flv loader, a missing view is still recorded as an "error" event
                // before returning.
                if (PlayUrlPresenter.this.view == null) {
                    AppConfig.trackEvent("error", "h5_8_null");
                    return;
                }
                AppConfig.trackEvent("小黑屋", "h5");
                PlayUrlPresenter.this.view.updatePlayingState(music, 1, false);
            }

            @Override
            public void onNext(H5Entity h5Entity) {
                // The cookie is stored before the view check, so it is kept for the next request
                // even when the screen has been closed.
                if (!TextUtils.isEmpty(h5Entity.getCookie())) {
                    LoginUtils.put(BaseApp.getInstance(), YoutubeConstants.KEY_H5_COOKIE, h5Entity.getCookie());
                }
                if (PlayUrlPresenter.this.view == null) {
                    AppConfig.trackEvent("error", "h5_1_null");
                    return;
                }
                Logger2.debug("====y5====1====" + (System.currentTimeMillis() - startTime));
                // Only an empty URL counts as failure here. A literal "null" string is passed to
                // the player.
                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    PlayUrlPresenter.this.view.updatePlayingState(music, 1, false);
                } else {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getPic())
                            && (TextUtils.isEmpty(music.getPic()) || !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getPic());
                    }
                    PlayUrlPresenter.this.view.showSongInfo(music, h5Entity.getUrl(), 1);
                }
            }
        };
        String id = music.getId();

        String msc = BaseApp.getInstance().getLanguage();
        String lo = BaseApp.getInstance().getCountryCode();

        // Empty when no earlier response supplied a cookie for this loader.
        String cookie = LoginUtils.get(BaseApp.getInstance(), YoutubeConstants.KEY_H5_COOKIE, "");
        // A stored "WEB_HEADER" value wins over the default. The random default is still computed
        // on every call because it is an argument.
        String ua = LoginUtils.get(BaseApp.getInstance(), "WEB_HEADER", YoutubeConstants.USER_AGENTS.get((int) (Math.random() * 20.0)));
        // The stored web cookie is read but not used for the request
        LoginUtils.get(BaseApp.getInstance(), "WEB_COOKIE", "");

        String bodyCfg = BaseApp.getInstance().getFirstEntity().getH5BodyConfig();
        String urlCfg = BaseApp.getInstance().getFirstEntity().getH5UrlConfig();
        String headersCfg = BaseApp.getInstance().getFirstEntity().getH5HeadersConfig();

        String defaultBody = YoutubeConstants.H5_BODY;
        String defaultUrl = YoutubeConstants.H5_URL;
        String defaultHeaders = YoutubeConstants.H5_HEADERS;

        String decodedBody = TextUtils.isEmpty(bodyCfg) ? defaultBody : new String(Base64.decode(bodyCfg, Base64.DEFAULT));
        String decodedUrl = TextUtils.isEmpty(urlCfg) ? defaultUrl : new String(Base64.decode(urlCfg, Base64.DEFAULT));
        String decodedHeaders = TextUtils.isEmpty(headersCfg) ? defaultHeaders : new String(Base64.decode(headersCfg, Base64.DEFAULT));

        // Cookie goes into all three templates. The user agent goes only into the headers, just as
        // in the flv loader.
        String body = model.fillTemplate(decodedBody, id, msc, lo, cookie, null);
        String url = model.fillTemplate(decodedUrl, id, msc, lo, cookie, null);
        String headers = model.fillTemplate(decodedHeaders, id, msc, lo, cookie, ua);

        HashMap<String, String> heads = new HashMap<>();
        JsonParser p = new JsonParser();
        JsonElement e = p.parse(headers);
        JsonObject obj = e.getAsJsonObject();
        Set<String> keys = obj.keySet();
        for (String key : keys) {
            heads.put(key, obj.get(key).getAsString());
        }

        // A null media type leaves the body without its own Content-Type, so any content type has
        // to come from the headers template.
        RequestBody body1 = RequestBody.create(null, body);
        LoadingHelper.show();
        model.api
                .postWithHeaders(heads, url, body1)
                .compose(MainThreadScheduler.instance)
                .compose(view.bindToLifecycle())
                .subscribe(h5Observer);
    }

    /**
     * Android-web loader with source code 8. It keeps its cookie under a separate key from the
     * plain web loader, so the two sessions do not overwrite each other.
     */
    public final void loadH5AndroidUrl(boolean cancelPending, final MusicEntity music) {
        if (cancelPending) {
            cancelPending();
        }
        // Switch value 1 reports failure for code 8 immediately.
        if (BaseApp.getInstance().getFirstEntity().getH5AndroidSwitch() == 1) {
            PlayUrlPresenter.this.view.updatePlayingState(music, 8, true);
            return;
        }

        startTime = System.currentTimeMillis();
        Logger2.debug("====y5=a===begin====" + (System.currentTimeMillis() - startTime));
        h5AndroidObserver = new Disposable<H5Entity>(view) {
            @Override
            public void onError(Throwable e) {
                if (PlayUrlPresenter.this.view == null) {
                    AppConfig.trackEvent("error", "h5a_8_null");
                    return;
                }
                AppConfig.trackEvent("小黑屋", "h5Android");
                PlayUrlPresenter.this.view.updatePlayingState(music, 8, false);

            }

            @Override
            public void onNext(H5Entity h5Entity) {
                // Saved before the view check for the same reason as in loadH5Url.
                if (!TextUtils.isEmpty(h5Entity.getCookie())) {
                    LoginUtils.put(BaseApp.getInstance(), YoutubeConstants.KEY_H5_ANDROID_COOKIE, h5Entity.getCookie());
                }
                if (PlayUrlPresenter.this.view == null) {
                    AppConfig.trackEvent("error", "h5a_1_null");
                    return;
                }
                Logger2.debug("====y5==a==1====" + (System.currentTimeMillis() - startTime));
                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    PlayUrlPresenter.this.view.updatePlayingState(music, 8, false);
                } else {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getPic())
                            && (TextUtils.isEmpty(music.getPic()) || !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getPic());
                    }
                    PlayUrlPresenter.this.view.showSongInfo(music, h5Entity.getUrl(), 8);
                }
            }
        };
        String id = music.getId();

        String msc = BaseApp.getInstance().getLanguage();
        String lo = BaseApp.getInstance().getCountryCode();

        String cookie = LoginUtils.get(BaseApp.getInstance(), YoutubeConstants.KEY_H5_ANDROID_COOKIE, "");
        // The WebView default user agent of the device is used instead of a stored or random one.
        // This call can be slow the first time because it may initialize WebView.
        String ua = WebSettings.getDefaultUserAgent(BaseApp.getInstance());

        String bodyCfg = BaseApp.getInstance().getFirstEntity().getH5AndroidBodyConfig();
        String urlCfg = BaseApp.getInstance().getFirstEntity().getH5AndroidUrlConfig();
        String headersCfg = BaseApp.getInstance().getFirstEntity().getH5AndroidHeadersConfig();

        String defaultBody = YoutubeConstants.H5_ANDROID_BODY;
        String defaultUrl = YoutubeConstants.H5_ANDROID_URL;
        String defaultHeaders = YoutubeConstants.H5_ANDROID_HEADERS;

        String decodedBody = TextUtils.isEmpty(bodyCfg) ? defaultBody : new String(Base64.decode(bodyCfg, Base64.DEFAULT));
        String decodedUrl = TextUtils.isEmpty(urlCfg) ? defaultUrl : new String(Base64.decode(urlCfg, Base64.DEFAULT));
        String decodedHeaders = TextUtils.isEmpty(headersCfg) ? defaultHeaders : new String(Base64.decode(headersCfg, Base64.DEFAULT));

        String body = model.fillTemplate(decodedBody, id, msc, lo, cookie, null);
        String url = model.fillTemplate(decodedUrl, id, msc, lo, cookie, null);
        String headers = model.fillTemplate(decodedHeaders, id, msc, lo, cookie, ua);

        // The body is created before the headers are parsed. The order does not matter, but a
        // header parse failure still stops the method before any request.
        RequestBody body1 = RequestBody.create(null, body);
        HashMap<String, String> heads = new HashMap<>();
        JsonParser p = new JsonParser();
        JsonElement e = p.parse(headers);
        JsonObject obj = e.getAsJsonObject();
        Set<String> keys = obj.keySet();
        for (String key : keys) {
            heads.put(key, obj.get(key).getAsString());
        }

        LoadingHelper.show();
        model.api
                .postWithHeaders(heads, url, body1)
                .compose(MainThreadScheduler.instance)
                .compose(view.bindToLifecycle())
                .subscribe(h5AndroidObserver);
    }

    /**
     * iOS loader with source code 9. It uses its own cookie key, and its default body is written
     * inline instead of coming from a constant.
     */
    public final void loadH5IosUrl(boolean cancelPending, final MusicEntity music) {
        if (cancelPending) {
            cancelPending();
        }
        // Switch value 1 reports failure for code 9 without a request.
        if (BaseApp.getInstance().getFirstEntity().getH5IosSwitch() == 1) {
            PlayUrlPresenter.this.view.updatePlayingState(music, 9, true);
            return;
        }
        startTime = System.currentTimeMillis();
        Logger2.debug("====y5==i==begin====" + (System.currentTimeMillis() - startTime));
        h5IosObserver = new Disposable<H5Entity>(view) {
            @Override
            public void onError(Throwable e) {
                if (PlayUrlPresenter.this.view == null) {
                    AppConfig.trackEvent("error", "h5i_8_null");
                    return;
                }
                AppConfig.trackEvent("小黑屋", "h5iOS");
                PlayUrlPresenter.this.view.updatePlayingState(music, 9, false);
            }

            @Override
            public void onNext(H5Entity h5Entity) {
                // Stored under the iOS cookie key before the view check.
                if (!TextUtils.isEmpty(h5Entity.getCookie())) {
                    LoginUtils.put(BaseApp.getInstance(), YoutubeConstants.KEY_H5_IOS_COOKIE, h5Entity.getCookie());
                }
                if (PlayUrlPresenter.this.view == null) {
                    AppConfig.trackEvent("error", "h5i_1_null");
                    return;
                }
                Logger2.debug("====y5==i==1====" + (System.currentTimeMillis() - startTime));
                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    PlayUrlPresenter.this.view.updatePlayingState(music, 9, false);
                } else {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getPic())
                            && (TextUtils.isEmpty(music.getPic()) || !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getPic());
                    }
                    PlayUrlPresenter.this.view.showSongInfo(music, h5Entity.getUrl(), 9);
                }
            }
        };

        // Fallback settings are read but not applied to the request
        String iosBodyCfgFallback = BaseApp.getInstance().getFirstEntity().getIosBodyFallback();
        String effectiveIosBodyCfgFallback = TextUtils.isEmpty(iosBodyCfgFallback) ? YoutubeConstants.IOS_BODY_FALLBACK : iosBodyCfgFallback;
        String iosFallbackFlag = BaseApp.getInstance().getFirstEntity().getIosFallbackFlag();
        boolean useIosFallback = !TextUtils.isEmpty(iosFallbackFlag);

        String id = music.getId();

        String msc = BaseApp.getInstance().getLanguage();
        String lo = BaseApp.getInstance().getCountryCode();
        String cookie = LoginUtils.get(BaseApp.getInstance(), YoutubeConstants.KEY_H5_IOS_COOKIE, "");

        String bodyCfg = BaseApp.getInstance().getFirstEntity().getIosBodyConfig();
        String urlCfg = BaseApp.getInstance().getFirstEntity().getIosUrlConfig();
        String headersCfg = BaseApp.getInstance().getFirstEntity().getIosHeadersConfig();

        // Default body used when the iOS body config is empty. Per-song values reach it only
        // through fillTemplate.
        String defaultBody = "{\"context\":{\"client\":{\"clientName\":\"IOS\",\"clientVersion\":\"17.33.2\",\"hl\":\"zh\",\"gl\":\"HK\",\"visitorData\":\"CgtrbGhNbnRmYnpuZyiIis28BjIKCgJVUxIEGgAgNg%3D%3D\",\"deviceModel\":\"iPhone14,3\"}},\"videoId\":\"{videoId}\",\"playbackContext\":{\"contentPlaybackContext\":{\"html5Preference\":\"HTML5_PREF_WANTS\"}},\"contentCheckOk\":true,\"racyCheckOk\":true}";
        // The default URL is built from two constants plus a fixed "&prettyPrint=false" parameter.
        String defaultUrl = YoutubeConstants.IOS_URL_BASE + YoutubeConstants.IOS_URL_QUERY + "&prettyPrint=false";
        String defaultHeaders = YoutubeConstants.IOS_HEADERS;
        // The country code closes the agent string. For example, lo "DE" yields "...like Mac OS X;
        // DE)". The string only reaches the headers template.
        String ua = "com.google.ios.youtube/19.28.1(iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X; " + lo + ")";

        String decodedBody = TextUtils.isEmpty(bodyCfg) ? defaultBody : new String(Base64.decode(bodyCfg, Base64.DEFAULT));
        String decodedUrl = TextUtils.isEmpty(urlCfg) ? defaultUrl : new String(Base64.decode(urlCfg, Base64.DEFAULT));
        String decodedHeaders = TextUtils.isEmpty(headersCfg) ? defaultHeaders : new String(Base64.decode(headersCfg, Base64.DEFAULT));

        String body = model.fillTemplate(decodedBody, id, msc, lo, cookie, null);
        String url = model.fillTemplate(decodedUrl, id, msc, lo, cookie, null);
        // Only the headers template gets the user agent, so a body or URL placeholder for it would
        // not be filled.
        String headers = model.fillTemplate(decodedHeaders, id, msc, lo, cookie, ua);


        RequestBody body1 = RequestBody.create(null, body);
        HashMap<String, String> heads = new HashMap<>();
        JsonParser p = new JsonParser();
        JsonElement e = p.parse(headers);
        JsonObject obj = e.getAsJsonObject();
        Set<String> keys = obj.keySet();
        for (String key : keys) {
            heads.put(key, obj.get(key).getAsString());
        }

        LoadingHelper.show();
        model.api
                .postWithHeaders(heads, url, body1)
                .compose(MainThreadScheduler.instance)
                .compose(view.bindToLifecycle())
                .subscribe(h5IosObserver);
    }

    /**
     * Second iOS loader with source code 7. It has its own switch, cookie key and config
     * templates, but builds the same user agent as loadH5IosUrl.
     */
    public final void loadH5IosNewUrl(boolean cancelPending, final MusicEntity music) {
        if (cancelPending) {
            cancelPending();
        }
        // Switch value 1 reports failure for code 7 immediately.
        if (BaseApp.getInstance().getFirstEntity().getH5IosNewSwitch() == 1) {
            PlayUrlPresenter.this.view.updatePlayingState(music, 7, true);
            return;
        }
        startTime = System.currentTimeMillis();
        Logger2.debug("====y5==in==begin====" + (System.currentTimeMillis() - startTime));
        h5IosNewObserver = new Disposable<H5Entity>(view) {
            @Override
            public void onError(Throwable e) {
                // Unlike the other web loaders, a missing view here returns without recording an
                // event.
                if (PlayUrlPresenter.this.view == null) {
                    return;
                }
                AppConfig.trackEvent("小黑屋", "h5iOSNEW");
                PlayUrlPresenter.this.view.updatePlayingState(music, 7, false);
            }

            @Override
            public void onNext(H5Entity h5Entity) {
                // Saved under the separate iOS-new cookie key, before the view check.
                if (!TextUtils.isEmpty(h5Entity.getCookie())) {
                    LoginUtils.put(BaseApp.getInstance(), YoutubeConstants.KEY_H5_IOS_NEW_COOKIE, h5Entity.getCookie());
                }
                if (PlayUrlPresenter.this.view == null) {
                    return;
                }
                Logger2.debug("====y5==in==1====" + (System.currentTimeMillis() - startTime));
                if (TextUtils.isEmpty(h5Entity.getUrl())) {
                    PlayUrlPresenter.this.view.updatePlayingState(music, 7, false);
                } else {
                    music.setUrl(h5Entity.getUrl());
                    if (!TextUtils.isEmpty(h5Entity.getPic())
                            && (TextUtils.isEmpty(music.getPic()) || !music.getPic().contains("w540-h540"))) {
                        music.setPic(h5Entity.getPic());
                    }
                    PlayUrlPresenter.this.view.showSongInfo(music, h5Entity.getUrl(), 7);
                }
            }
        };
        String id = music.getId();

        String msc = BaseApp.getInstance().getLanguage();
        String lo = BaseApp.getInstance().getCountryCode();
        String cookie = LoginUtils.get(BaseApp.getInstance(), YoutubeConstants.KEY_H5_IOS_NEW_COOKIE, "");

        String bodyCfg = BaseApp.getInstance().getFirstEntity().getIosNewBodyConfig();
        String urlCfg = BaseApp.getInstance().getFirstEntity().getIosNewUrlConfig();
        String headersCfg = BaseApp.getInstance().getFirstEntity().getIosNewHeadersConfig();

        String defaultBody = YoutubeConstants.IOS_NEW_BODY;
        String defaultUrl = YoutubeConstants.IOS_NEW_URL;
        String defaultHeaders = YoutubeConstants.IOS_NEW_HEADERS;
        // Same country-suffixed agent as loadH5IosUrl. For example, lo "JP" ends in "; JP)".
        String ua = "com.google.ios.youtube/19.28.1(iPhone16,2; U; CPU iOS 17_5_1 like Mac OS X; " + lo + ")";

        String decodedBody = TextUtils.isEmpty(bodyCfg) ? defaultBody : new String(Base64.decode(bodyCfg, Base64.DEFAULT));
        String decodedUrl = TextUtils.isEmpty(urlCfg) ? defaultUrl : new String(Base64.decode(urlCfg, Base64.DEFAULT));
        String decodedHeaders = TextUtils.isEmpty(headersCfg) ? defaultHeaders : new String(Base64.decode(headersCfg, Base64.DEFAULT));

        String body = model.fillTemplate(decodedBody, id, msc, lo, cookie, null);
        String url = model.fillTemplate(decodedUrl, id, msc, lo, cookie, null);
        String headers = model.fillTemplate(decodedHeaders, id, msc, lo, cookie, ua);

        // Sent without a media type, like the other non-flv loaders.
        RequestBody body1 = RequestBody.create(null, body);
        HashMap<String, String> heads = new HashMap<>();
        JsonParser p = new JsonParser();
        JsonElement e = p.parse(headers);
        JsonObject obj = e.getAsJsonObject();
        Set<String> keys = obj.keySet();
        for (String key : keys) {
            heads.put(key, obj.get(key).getAsString());
        }

        LoadingHelper.show();
        model.api
                .postWithHeaders(heads, url, body1)
                .compose(MainThreadScheduler.instance)
                .compose(view.bindToLifecycle())
                .subscribe(h5IosNewObserver);
    }
}
