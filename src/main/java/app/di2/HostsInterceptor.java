package app.di2;

import com.jalretra.youtube.YoutubeConstants;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Points the app's hosts at one other address when the setting {@link #PROPERTY} (a Java system
 * property, "host:port") is set: the backend (api.example), the media host (media.example, where
 * UrlTypeInterceptor sends "urlType:music" calls) and the hosts of YoutubeConstants. A rewritten
 * request goes over plain http to that address and carries its original host in the header
 * {@link #ORIGINAL_HOST}. Without the setting, or for any other host, the request is unchanged.
 */
public final class HostsInterceptor implements Interceptor {

    public static final String PROPERTY = "app.hosts";
    public static final String ORIGINAL_HOST = "X-Original-Host";
    public static final HostsInterceptor INSTANCE = new HostsInterceptor();

    /**
     * Holds host names only, without scheme or port, so any path or port on these hosts matches.
     */
    public static final Set<String> HOSTS = new HashSet<>();

    static {
        for (String url : Arrays.asList("https://api.example", "https://media.example", YoutubeConstants.MUSIC_HOST,
                YoutubeConstants.WEB_HOST, YoutubeConstants.THUMBNAIL_HOST, YoutubeConstants.GEO_HOST,
                YoutubeConstants.CONFIG_HOST)) {
            // HttpUrl.get throws on a malformed url, which would make the class fail to
            // initialise.
            HOSTS.add(HttpUrl.get(url).host());
        }
        // The lyric services that the play screen asks (SearchLyricPresenter, PlayActivity).
        HOSTS.addAll(Arrays.asList("c.y.qq.com", "search.kuwo.cn", "m.kuwo.cn"));
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl redirected = redirect(request.url());
        if (redirected == null) {
            return chain.proceed(request);
        }
        // The header carries the intended host, because the rewritten url no longer names it.
        return chain.proceed(request.newBuilder().url(redirected).header(ORIGINAL_HOST, request.url().host()).build());
    }

    /** Where the setting sends this url (plain http to its address), or null where the url stays. */
    public static HttpUrl redirect(HttpUrl url) {
        // The property is read on every request, so changing it takes effect without a restart.
        String target = System.getProperty(PROPERTY);
        if (target == null || target.isEmpty() || !HOSTS.contains(url.host())) {
            return null;
        }
        HttpUrl address = HttpUrl.get("http://" + target);
        // Path and query are kept; only the scheme, host and port change.
        return url.newBuilder().scheme("http").host(address.host()).port(address.port()).build();
    }
}
