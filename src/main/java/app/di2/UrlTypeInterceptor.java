/*
 * Application interceptor that strips the urlType header and rebuilds the request URL's scheme,
 * host and port; requests without the header pass through untouched.
 */
package app.di2;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;

/**
 * 拦截器
 * 动态修改请求的 base url
 * 请求头如果带有 urlType，先移除该请求头；值为 music 时换成音乐接口的 scheme、host 和 port
 */
public final class UrlTypeInterceptor implements Interceptor {

    public static final UrlTypeInterceptor INSTANCE = new UrlTypeInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder requestBuilder = request.newBuilder();
        List<String> urlTypes = request.headers().values("urlType");
        if (urlTypes.size() > 0) {
            requestBuilder.removeHeader("urlType");

            HttpUrl newUrl = null;
            // Only the first urlType value counts; any further values are dropped along with the
            // header.
            String mode = (String) urlTypes.get(0);

            if ("music".equals(mode)) {
                newUrl = (HttpUrl.get("https://media.example"));
            } else {
                newUrl = url;
            }

            // The builder starts from the original URL, so path, query and fragment survive: a
            // music request for /search?q=x goes to the same path and query on the music host,
            // port 443, while any other value rebuilds the URL unchanged.
            HttpUrl.Builder urlBuilder = url.newBuilder();
            urlBuilder.scheme(newUrl.scheme());
            urlBuilder.host(newUrl.host());
            urlBuilder.port(newUrl.port());
            url = (urlBuilder.build());
            requestBuilder.url(url);
            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(request);
        }
    }
}
