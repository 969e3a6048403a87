/*
 * Runs song searches and search-box suggestions for a SearchView over several HTTP request styles.
 * search picks the route: for listed regions or when music is hidden it goes straight to
 * searchFallback, otherwise it posts a WEB_REMIX request whose SearchFallbackObserver falls back
 * to searchFallback on an empty result or error. loadSuggestions keeps at most one suggestion
 * subscription alive in suggestSubscriber. searchSongs queries model.api with an encrypted
 * payload. Every request calls LoadingHelper.ensureScheduler, then composes MainThreadScheduler
 * and the view's lifecycle provider before subscribing.
 */
package app.mine.presenter;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.library.musicplay.BaseApp;
import com.jalretra.youtube.YoutubeConstants;
import com.jalretra.youtube.entity.SearchMusicEntity;
import com.jalretra.youtube.entity.SuggestEntity;

import app.base.BasePresenter;
import app.util.Logger2;
import app.mine.view.SearchView;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.Observable;
import api.ApiRepository;
import okhttp3.RequestBody;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.LoginUtils;
import app.playback.MainThreadScheduler;
import app.playback.RequestParamsBuilder;
import app.util.Encryptor;
import app.util.VersionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class SearchPresenter2 extends BasePresenter<SearchView, MusicRepository> {
    /**
     * Holds the subscriber of the latest suggestion request so the next call to loadSuggestions
     * can cancel it; null before the first call.
     */
    public Disposable suggestSubscriber;

    public void loadSuggestions(String query) {
        // Disposing first means a slower reply for an older query can no longer overwrite newer
        // suggestions, and this also applies when the new query is empty.
        if (suggestSubscriber != null && !suggestSubscriber.isDisposed()) {
            suggestSubscriber.dispose();
        }
        // Empty or null query: the view gets an empty list and no request is sent.
        if (TextUtils.isEmpty(query)) {
            view.showSuggestions(new ArrayList<>());
            return;
        }
        // Created per call and stored before subscribing, so a later call can find and dispose it.
        suggestSubscriber = new Disposable<SuggestEntity>(view) {
            @Override
            public void onNext(SuggestEntity suggestEntity) {
                SearchPresenter2.this.view.showSuggestions(suggestEntity.getData());
                Logger2.debug("jieguo===========" + query);
            }
        };
        String language = BaseApp.getInstance().getLanguage();
        String countryCode = BaseApp.getInstance().getCountryCode();
        // Client version and API key are read through LoginUtils with the YoutubeConstants default
        // values as the default argument.
        String clientVersion = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.CLIENT_VERSION_PREF, YoutubeConstants.CLIENT_VERSION_DEFAULT);
        String apiKey = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.API_KEY_PREF, YoutubeConstants.API_KEY_DEFAULT);
        // The body nests language, country, client name and version under context.client, plus a
        // request object with empty flags and session index, an empty activePlayers and
        // lockedSafetyMode false under context.user.
        JsonObject body = new JsonObject();
        body.addProperty("input", query);
        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("hl", language);
        client.addProperty("gl", countryCode);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("experimentsToken", "");
        // The same fixed string is sent again as the x-goog-visitor-id header.
        client.addProperty("visitorData", "CgtYcnROMklyOWM5QSjJsoCWBg%3D%3D");
        context.add("client", client);
        JsonObject request = new JsonObject();
        request.add("internalExperimentFlags", new JsonArray());
        request.add("sessionIndex", new JsonObject());
        context.add("request", request);
        context.add("activePlayers", new JsonObject());
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", Boolean.FALSE);
        context.add("user", user);
        body.add("context", context);
        // With a null media type the body carries no content type of its own, so the Content-Type
        // entry in the header map supplies application/json.
        RequestBody requestBody = RequestBody.create(null, body.toString());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Origin", YoutubeConstants.ORIGIN);
        headers.put("Referer", YoutubeConstants.REFERER);
        headers.put("Content-Type", "application/json");
        headers.put("x-goog-visitor-id", "CgtYcnROMklyOWM5QSjJsoCWBg%3D%3D");
        // The API key is appended straight onto SUGGEST_URL, so that constant must end where the
        // key value begins.
        Observable call = api.httpClient.postSuggest(headers, YoutubeConstants.SUGGEST_URL + apiKey, requestBody);
        LoadingHelper.ensureScheduler();
        // Unlike searchSongs, this chain has no ErrorConsumer step, so failures reach
        // suggestSubscriber's base Disposable handling.
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(suggestSubscriber);
    }

    public SearchPresenter2(MusicRepository model, ApiRepository repository) {
        super(model, repository);
    }

    /**
     * Searches through model.api rather than the web endpoints: the JSON holds the keyword, the
     * app version code, the resource type from getFirstEntity and the app id, and the whole string
     * is encrypted before sending.
     */
    public void searchSongs(String keyword) {
        RequestParamsBuilder paramsBuilder = model.paramsBuilder;
        JsonObject object = new JsonObject();
        object.addProperty("search", keyword);
        object.addProperty("version", VersionUtils.getVersionCode(BaseApp.getInstance()));
        object.addProperty("resourcetype", BaseApp.getInstance().getFirstEntity().getResourceType());
        object.addProperty("appid", paramsBuilder.appId);
        Observable call = model.api.searchMusic(Encryptor.encrypt(object.toString()));
        LoadingHelper.ensureScheduler();
        // Results and errors go to SuggestListObserver, which shows them through showLocalMusic
        // and shows null on failure.
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(new SuggestListObserver(this, view));
    }

    /**
     * Searches with the WEB_REMIX client, or goes straight to searchFallback for listed regions or
     * when music is hidden; a non-empty continuation requests the next page of an earlier result.
     */
    public void search(String query, String continuation) {
        String codes = BaseApp.getInstance().getFirstEntity().getRegionCodes();
        // A missing region list defaults to "KR". Example: codes "KR,JP" split to [KR, JP];
        // country JP goes to searchFallback, while country US with music shown sends the WEB_REMIX
        // request.
        if (TextUtils.isEmpty(codes)) {
            codes = "KR";
        }
        // Entries are compared exactly as split, spaces included, so the list must be
        // comma-separated without spaces to match a country code.
        List codeList = Arrays.asList(codes.split(","));

        // 指定地区或音乐隐藏时直接使用 Web 端搜索
        if (codeList.contains(BaseApp.getInstance().getCountryCode()) || BaseApp.getInstance().isMusicHidden()) {
            // false is passed as searchFallback's third argument, as SearchFallbackObserver also
            // does.
            searchFallback(query, continuation, false);
            return;
        }
        String language = BaseApp.getInstance().getLanguage();
        String countryCode = BaseApp.getInstance().getCountryCode();
        String clientVersion = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.CLIENT_VERSION_PREF, YoutubeConstants.CLIENT_VERSION_DEFAULT);
        String apiKey = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.API_KEY_PREF, YoutubeConstants.API_KEY_DEFAULT);
        JsonObject body = new JsonObject();
        // query and continuation are each added only when non-empty; a continuation-only call
        // sends just the token and context.
        if (!TextUtils.isEmpty(query)) {
            body.addProperty("query", query);
        }
        if (!TextUtils.isEmpty("EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D")) {
            // The fixed params literal is non-empty, so this value is always sent on this route.
            body.addProperty("params", "EgWKAQIIAWoKEAMQBBAFEAoQCQ%3D%3D");
        }
        if (!TextUtils.isEmpty(continuation)) {
            body.addProperty("continuation", continuation);
        }
        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("hl", language);
        client.addProperty("gl", countryCode);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("platform", "DESKTOP");
        client.addProperty("utcOffsetMinutes", "0");
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("experimentsToken", "");
        client.add("experimentIds", new JsonArray());
        client.add("locationInfo", new JsonObject());
        client.add("musicAppInfo", new JsonObject());
        if (!TextUtils.isEmpty(null)) {
            client.addProperty("visitorData", (String) null);
        }
        context.add("client", client);
        context.add("capabilities", new JsonObject());
        JsonObject request = new JsonObject();
        request.add("internalExperimentFlags", new JsonArray());
        request.add("sessionIndex", new JsonObject());
        context.add("request", request);
        context.add("activePlayers", new JsonObject());
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", Boolean.FALSE);
        context.add("user", user);
        body.add("context", context);
        RequestBody requestBody = RequestBody.create(null, body.toString());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Origin", YoutubeConstants.ORIGIN);
        headers.put("Referer", YoutubeConstants.REFERER);
        headers.put("Content-Type", "application/json");
        if (!TextUtils.isEmpty(null)) {
            headers.put("x-goog-visitor-id", null);
        }
        Observable call;
        if (!TextUtils.isEmpty(continuation)) {
            // For a next page the token appears twice in the URL and again in the body. Example:
            // token T gives SEARCH_CONTINUATION_URL +
            // "T&continuation=T&alt=json&prettyPrint=false&key=" + apiKey.
            call = api.httpClient.postSearch(headers, YoutubeConstants.SEARCH_CONTINUATION_URL + continuation
                    + "&continuation=" + continuation + "&alt=json&prettyPrint=false&key=" + apiKey, requestBody);
        } else {
            // First page: only the API key is appended to SEARCH_URL.
            call = api.httpClient.postSearch(headers, YoutubeConstants.SEARCH_URL + apiKey, requestBody);
        }
        LoadingHelper.ensureScheduler();
        // SearchFallbackObserver keeps query and continuation so a failed or empty page can be
        // retried through searchFallback with the same values.
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(new SearchFallbackObserver(this, view, query, continuation));

    }

    /**
     * Same WEB_REMIX request as search, but params come from the caller and are omitted when
     * empty; no region check is made, and results go to SearchWithParamsObserver with no fallback
     * step here.
     */
    public void searchWithParams(String query, String params, String continuation) {
        String language = BaseApp.getInstance().getLanguage();
        String countryCode = BaseApp.getInstance().getCountryCode();
        String clientVersion = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.CLIENT_VERSION_PREF, YoutubeConstants.CLIENT_VERSION_DEFAULT);
        String apiKey = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.API_KEY_PREF, YoutubeConstants.API_KEY_DEFAULT);
        JsonObject body = new JsonObject();
        if (!TextUtils.isEmpty(query)) {
            body.addProperty("query", query);
        }
        if (!TextUtils.isEmpty(params)) {
            body.addProperty("params", params);
        }
        if (!TextUtils.isEmpty(continuation)) {
            body.addProperty("continuation", continuation);
        }
        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("hl", language);
        client.addProperty("gl", countryCode);
        client.addProperty("clientName", "WEB_REMIX");
        client.addProperty("platform", "DESKTOP");
        client.addProperty("utcOffsetMinutes", "0");
        client.addProperty("clientVersion", clientVersion);
        client.addProperty("experimentsToken", "");
        client.add("experimentIds", new JsonArray());
        client.add("locationInfo", new JsonObject());
        client.add("musicAppInfo", new JsonObject());
        if (!TextUtils.isEmpty(null)) {
            client.addProperty("visitorData", (String) null);
        }
        context.add("client", client);
        context.add("capabilities", new JsonObject());
        JsonObject request = new JsonObject();
        request.add("internalExperimentFlags", new JsonArray());
        request.add("sessionIndex", new JsonObject());
        context.add("request", request);
        context.add("activePlayers", new JsonObject());
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", Boolean.FALSE);
        context.add("user", user);
        body.add("context", context);
        RequestBody requestBody = RequestBody.create(null, body.toString());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Origin", YoutubeConstants.ORIGIN);
        headers.put("Referer", YoutubeConstants.REFERER);
        headers.put("Content-Type", "application/json");
        if (!TextUtils.isEmpty(null)) {
            headers.put("x-goog-visitor-id", null);
        }
        Observable call;
        // URL shapes match search: the continuation token repeated in the query string, or just
        // the key after SEARCH_URL.
        if (!TextUtils.isEmpty(continuation)) {
            call = api.httpClient.postSearchWithParams(headers, YoutubeConstants.SEARCH_CONTINUATION_URL + continuation
                    + "&continuation=" + continuation + "&alt=json&prettyPrint=false&key=" + apiKey, requestBody);
        } else {
            call = api.httpClient.postSearchWithParams(headers, YoutubeConstants.SEARCH_URL + apiKey, requestBody);
        }
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(new SearchWithParamsObserver(this, view));

    }

    // ========== 降级方案（使用 Web 端 API） ==========

    /**
     * 降级搜索：使用 Web 端 API
     */
    public void searchFallback(String query, String continuation, boolean forceEnglish) {
        // Posts a minimal WEB client request holding only language, country, client name and
        // version plus lockedSafetyMode, with the web client version and search key read from
        // their own preferences. forceEnglish is used only as the second argument of the
        // Disposable constructor, not in the body.
        String language = BaseApp.getInstance().getLanguage();
        String countryCode = BaseApp.getInstance().getCountryCode();
        String clientVersion = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.WEB_CLIENT_VERSION_PREF, YoutubeConstants.WEB_CLIENT_VERSION_DEFAULT);
        String apiKey = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.SEARCH_API_KEY_PREF, YoutubeConstants.SEARCH_API_KEY_DEFAULT);
        // With neither query nor continuation the body still goes out, holding only context.
        JsonObject body = new JsonObject();
        if (!TextUtils.isEmpty(query)) {
            body.addProperty("query", query);
        }
        if (!TextUtils.isEmpty(continuation)) {
            body.addProperty("continuation", continuation);
        }
        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("hl", language);
        client.addProperty("gl", countryCode);
        client.addProperty("clientName", "WEB");
        client.addProperty("clientVersion", clientVersion);
        context.add("client", client);
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", Boolean.FALSE);
        context.add("user", user);
        body.add("context", context);
        RequestBody requestBody = RequestBody.create(null, body.toString());
        // An empty header map is sent, so unlike search no Origin, Referer or Content-Type entry
        // is passed.
        Observable call = api.httpClient.postSearch(new HashMap<>(), YoutubeConstants.WEB_SEARCH_URL + apiKey, requestBody);
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(new Disposable<SearchMusicEntity>(view, forceEnglish) {
                    @Override
                    public void onNext(SearchMusicEntity searchMusicEntity) {
                        SearchPresenter2.this.view.showSearchResult(searchMusicEntity);
                    }

                    // After the base error handling, the view receives null in place of a result.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SearchPresenter2.this.view.showSearchResult(null);
                    }
                });

    }

    /**
     * Web 端搜索（有关键词时附带固定 params）
     */
    public void searchByFilter(String query, String continuation) {
        // WEB client search like searchFallback, but with a fixed params value added alongside the
        // query; the reply goes through postSearchWithParams to MineDataResultSubscriber.
        String language = BaseApp.getInstance().getLanguage();
        String countryCode = BaseApp.getInstance().getCountryCode();
        String clientVersion = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.WEB_CLIENT_VERSION_PREF, YoutubeConstants.WEB_CLIENT_VERSION_DEFAULT);
        String apiKey = LoginUtils.getString(BaseApp.getInstance(), YoutubeConstants.SEARCH_API_KEY_PREF, YoutubeConstants.SEARCH_API_KEY_DEFAULT);
        JsonObject body = new JsonObject();
        if (!TextUtils.isEmpty(query)) {
            body.addProperty("query", query);
            // params is tied to query: a continuation-only call, such as a next page, sends no
            // params.
            body.addProperty("params", "EgIQAw%3D%3D");
        }
        if (!TextUtils.isEmpty(continuation)) {
            body.addProperty("continuation", continuation);
        }
        JsonObject context = new JsonObject();
        JsonObject client = new JsonObject();
        client.addProperty("hl", language);
        client.addProperty("gl", countryCode);
        client.addProperty("clientName", "WEB");
        client.addProperty("clientVersion", clientVersion);
        context.add("client", client);
        JsonObject user = new JsonObject();
        user.addProperty("lockedSafetyMode", Boolean.FALSE);
        context.add("user", user);
        body.add("context", context);
        RequestBody requestBody = RequestBody.create(null, body.toString());
        // Headers are empty here too, matching searchFallback.
        Observable call = api.httpClient.postSearchWithParams(new HashMap<>(), YoutubeConstants.WEB_SEARCH_URL + apiKey, requestBody);
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.getLifecycleProvider())
                .subscribe(new MineDataResultSubscriber(this, view));

    }

}
