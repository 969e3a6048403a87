package api;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Observable;
import remote.ApiService;

/**
 * Holds the Retrofit service of the third-party web calls (lyric sites, web suggestions and
 * search, web config). The callers reach the one service under three names: service, httpClient
 * and api.
 */
public final class ApiRepository {

    /**
     * The three fields always hold the same ApiService object.
     */
    public final ApiService service;
    public final ApiService httpClient;
    public final ApiService api;

    public ApiRepository(ApiService service) {
        this.service = service;
        this.httpClient = service;
        this.api = service;
    }

    /**
     * Sends the start-up request of one server-configured slot (FirstEntity slotUrlN, slotKeyN,
     * slotParamN): a GET of the slot URL with the key, the extra query text of the slot, and the
     * app's language (hl) and country (gl), under the given user agent. A slot without a URL sends
     * nothing and completes at once.
     */
    public final Observable requestSlot(int slot, String language, String countryCode, String userAgent,
                                        String url, String key, String param) {
        if (TextUtils.isEmpty(url)) {
            // An empty Observable completes at once, with no request and no item.
            return Observable.empty();
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(key)) {
            // Each query value is URL-encoded by the builder, and empty values are left out.
            builder.appendQueryParameter("key", key);
        }
        if (!TextUtils.isEmpty(language)) {
            builder.appendQueryParameter("hl", language);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            builder.appendQueryParameter("gl", countryCode);
        }
        String fullUrl = builder.build().toString();
        if (!TextUtils.isEmpty(param)) {
            // param is appended as raw text, without encoding. With key k, hl en and param a=1,
            // the URL ends "?key=k&hl=en&a=1".
            fullUrl = fullUrl + (fullUrl.contains("?") ? "&" : "?") + param;
        }
        // With no user agent given, the request goes out with an empty header map.
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        Log.d("ApiRepository", "slot " + slot + " request");
        return service.request(headers, fullUrl);
    }

    /**
     * Fills a request template (YoutubeConstants or server config): {videoId}, {hl}, {gl},
     * {cookie} and {ua} are replaced by the values given; a null value leaves an empty string.
     */
    public final String fillTemplate(String template, String videoId, String hl, String gl, String cookie, String ua) {
        if (template == null) {
            // A null template yields "", never null.
            return "";
        }
        // The replacements run in order on every occurrence. A value that itself contains a later
        // placeholder, such as "{gl}" inside hl, is replaced too.
        return template.replace("{videoId}", videoId == null ? "" : videoId)
                .replace("{hl}", hl == null ? "" : hl)
                .replace("{gl}", gl == null ? "" : gl)
                .replace("{cookie}", cookie == null ? "" : cookie)
                .replace("{ua}", ua == null ? "" : ua);
    }
}
