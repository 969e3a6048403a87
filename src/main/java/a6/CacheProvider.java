package a6;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.Collections;

import app.di2.HostsInterceptor;
import okhttp3.HttpUrl;

/**
 * The one media cache of the app (SimpleCache allows a single instance per folder): streamed
 * audio is written to it under the item's custom cache key (the video id), so a fully cached
 * item plays again without resolving its URL.
 */
public final class CacheProvider {
    /** Size limit of the cache; the least recently used entries are evicted beyond it. */
    public static final long MAX_CACHE_BYTES = 512L * 1024L * 1024L;

    private static SimpleCache cache;
    private static CacheDataSource.Factory cacheDataSourceFactory;

    private CacheProvider() {
    }

    /**
     * The cache is built from the application context, so it holds no activity. 512L * 1024L *
     * 1024L = 536,870,912 bytes.
     */
    public static synchronized Cache getCache(Context context) {
        // Created once and reused, because a second SimpleCache on the same folder is not allowed.
        if (cache == null) {
            Context app = context.getApplicationContext();
            File dir = new File(app.getCacheDir(), "media");
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES), new ExoDatabaseProvider(app));
        }
        return cache;
    }

    /** Reads from the cache first and fills it from the network (or a local uri) on a miss. */
    public static synchronized CacheDataSource.Factory getCacheDataSourceFactory(Context context) {
        // Built once; every player shares this factory and so the single cache behind it.
        if (cacheDataSourceFactory == null) {
            Context app = context.getApplicationContext();
            DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
            // getCache is also synchronized on this class. The lock is re-entrant, so the nested
            // call does not block.
            cacheDataSourceFactory = new CacheDataSource.Factory()
                    .setCache(getCache(app))
                    .setUpstreamDataSourceFactory(new ResolvingDataSource.Factory(new DefaultDataSourceFactory(app, http), CacheProvider::redirect))
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return cacheDataSourceFactory;
    }

    /** The hosts setting applies to the player's own requests as HostsInterceptor applies it to OkHttp's. */
    private static DataSpec redirect(DataSpec dataSpec) {
        HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
        // Local uris such as file or content do not parse as HttpUrl, so they are passed on
        // unchanged.
        HttpUrl redirected = url == null ? null : HostsInterceptor.redirect(url);
        if (redirected == null) {
            return dataSpec;
        }
        // The original host travels in a header, so the redirected request can still name the host
        // it stands for.
        return dataSpec.withUri(Uri.parse(redirected.toString()))
                .withAdditionalHeaders(Collections.singletonMap(HostsInterceptor.ORIGINAL_HOST, url.host()));
    }
}
