/*
 * Assembles the Retrofit instance from a builder supplied by retrofitBuilderProvider and the
 * OkHttpClient from okHttpProvider, adding a fixed base URL, the RxJava3 call adapter and an
 * ordered list of converter factories, each given its own Gson. Service interfaces created from
 * it, such as SongApi and ApiService in the other providers, inherit all of this setup.
 */
package app.di2;

import javax.inject.Provider;
import app.converter.AudioConverterFactory;
import app.converter.BrowsePageConverterFactory;
import app.converter.BrowsePageConverterFactory2;
import converter.BrowseConverterFactory;
import app.converter.YtccEntityConverterFactory;
import app.converter.YtccIpEntityConverterFactory;
import converter.EntityConverterFactory;
import app.converter.FastConvConverterFactory;
import app.converter.GsonConverterFactory;
import app.converter.H5SignConverterFactory;
import app.converter.HomeConverterFactory;
import app.converter.IpEntityConverterFactory;
import app.converter.KuwoMusicConverterFactory;
import app.converter.MusicBrowseConverterFactory;
import app.converter.MusicConverterFactory;
import app.converter.PlaylistConverterFactory;
import app.converter.QQMusicConverterFactory;
import app.converter.RecommendNextConverterFactory;
import converter.ResponseConverterFactory;
import converter.ResultConverterFactory;
import app.converter.SearchMusicConverterFactory;
import app.converter.SingerConverterFactory;
import app.converter.SuggestConverterFactory;
import app.converter.TokenConverterFactory;
import app.converter.XTokenConverterFactory;
import app.converter.YoutubeKeyAndVersionConverterFactory;
import app.converter.YoutubeSearchConverterFactory;

import com.google.gson.Gson;

import core.DataConverterFactory;
import core.StreamFallbackResolver;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public final class RetrofitProvider implements Provider<Retrofit> {
    public final AppModule module;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;
    public final Provider<OkHttpClient> okHttpProvider;

    public RetrofitProvider(AppModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> okHttpProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.okHttpProvider = okHttpProvider;
    }

    @Override
    public final Retrofit get() {
        // The builder is filled in place, so it must be a fresh one; a shared builder would
        // collect duplicate factories on every call.
        Retrofit.Builder builder = retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = okHttpProvider.get();
        // Relative endpoint paths resolve against this base; requests carrying the urlType header
        // music have scheme, host and port swapped later by UrlTypeInterceptor.
        builder.baseUrl("https://api.example");
        builder.client(okHttpClient);
        // RxJava3CallAdapterFactory.create() lets service methods return RxJava types; those calls
        // run synchronously on the subscribing thread unless the caller adds a scheduler.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        // 转换器按注册顺序匹配
        builder.addConverterFactory(new DataConverterFactory(new Gson()));
        builder.addConverterFactory(new ResponseConverterFactory(new Gson()));
        builder.addConverterFactory(new ResultConverterFactory(new Gson()));
        builder.addConverterFactory(new RecommendNextConverterFactory(new Gson()));
        // StreamFallbackResolver is registered as a converter factory, so it sees only the types
        // that the three factories above it decline.
        builder.addConverterFactory(new StreamFallbackResolver(new Gson()));
        builder.addConverterFactory(new HomeConverterFactory(new Gson()));
        builder.addConverterFactory(new YoutubeSearchConverterFactory(new Gson()));
        builder.addConverterFactory(new YoutubeKeyAndVersionConverterFactory(new Gson()));
        builder.addConverterFactory(new FastConvConverterFactory(new Gson()));
        builder.addConverterFactory(new H5SignConverterFactory(new Gson()));
        builder.addConverterFactory(new IpEntityConverterFactory(new Gson()));
        builder.addConverterFactory(new MusicBrowseConverterFactory(new Gson()));
        builder.addConverterFactory(new SuggestConverterFactory(new Gson()));
        builder.addConverterFactory(new AudioConverterFactory(new Gson()));
        builder.addConverterFactory(new SearchMusicConverterFactory(new Gson()));
        builder.addConverterFactory(new EntityConverterFactory(new Gson()));
        builder.addConverterFactory(new PlaylistConverterFactory(new Gson()));
        builder.addConverterFactory(new QQMusicConverterFactory(new Gson()));
        builder.addConverterFactory(new XTokenConverterFactory(new Gson()));
        builder.addConverterFactory(new SingerConverterFactory(new Gson()));
        builder.addConverterFactory(new MusicConverterFactory(new Gson()));
        builder.addConverterFactory(new KuwoMusicConverterFactory(new Gson()));
        builder.addConverterFactory(new BrowsePageConverterFactory(new Gson()));
        builder.addConverterFactory(new BrowsePageConverterFactory2(new Gson()));
        builder.addConverterFactory(new BrowseConverterFactory(new Gson()));
        builder.addConverterFactory(new YtccEntityConverterFactory(new Gson()));
        builder.addConverterFactory(new YtccIpEntityConverterFactory(new Gson()));
        // These two take every type, so they come after all the type-specific factories.
        builder.addConverterFactory(new TokenConverterFactory(new Gson()));
        builder.addConverterFactory(new GsonConverterFactory(new Gson()));
        // build() fixes the factory lists; each call of get makes a new Retrofit with new Gson
        // instances.
        return builder.build();
    }
}
