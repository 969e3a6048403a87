package app.di2;

import app.converter.AudioConverterFactory;
import app.converter.BrowsePageConverterFactory;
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

public final class RetrofitProvider implements l9.a_2 {
    public final AppModule module;
    public final l9.a_2<Retrofit.Builder> retrofitBuilderProvider;
    public final l9.a_2<OkHttpClient> okHttpProvider;

    public RetrofitProvider(AppModule module, l9.a_2<Retrofit.Builder> retrofitBuilderProvider, l9.a_2<OkHttpClient> okHttpProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.okHttpProvider = okHttpProvider;
    }

    /**
     * Builds the Retrofit instance in this order: base url, the supplied client, one call adapter,
     * then the converters. Relative paths in the API interfaces resolve against the base url. A
     * client carrying UrlTypeInterceptor can still send requests to another host.
     */
    @Override
    public final Object get() {
        Retrofit.Builder builder = retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = okHttpProvider.get();
        builder.baseUrl("https://api.example");
        builder.client(okHttpClient);
        builder.addCallAdapterFactory(new hc.g_2());
        // 转换器按注册顺序匹配
        builder.addConverterFactory(new DataConverterFactory(new Gson()));
        builder.addConverterFactory(new ResponseConverterFactory(new Gson()));
        builder.addConverterFactory(new ResultConverterFactory(new Gson()));
        builder.addConverterFactory(new RecommendNextConverterFactory(new Gson()));
        builder.addConverterFactory(new StreamFallbackResolver(new Gson()));
        builder.addConverterFactory(new HomeConverterFactory(new Gson()));
        builder.addConverterFactory(new YoutubeSearchConverterFactory(new Gson()));
        builder.addConverterFactory(new YoutubeKeyAndVersionConverterFactory(new Gson()));
        builder.addConverterFactory(new FastConvConverterFactory(new Gson()));
        builder.addConverterFactory(new GsonConverterFactory(new Gson()));
        builder.addConverterFactory(new H5SignConverterFactory(new Gson()));
        builder.addConverterFactory(new IpEntityConverterFactory(new Gson()));
        builder.addConverterFactory(new MusicBrowseConverterFactory(new Gson()));
        builder.addConverterFactory(new SuggestConverterFactory(new Gson()));
        builder.addConverterFactory(new AudioConverterFactory(new Gson()));
        builder.addConverterFactory(new TokenConverterFactory(new Gson()));
        builder.addConverterFactory(new SearchMusicConverterFactory(new Gson()));
        builder.addConverterFactory(new EntityConverterFactory(new Gson()));
        builder.addConverterFactory(new PlaylistConverterFactory(new Gson()));
        builder.addConverterFactory(new QQMusicConverterFactory(new Gson()));
        builder.addConverterFactory(new XTokenConverterFactory(new Gson()));
        builder.addConverterFactory(new SingerConverterFactory(new Gson()));
        builder.addConverterFactory(new MusicConverterFactory(new Gson()));
        builder.addConverterFactory(new KuwoMusicConverterFactory(new Gson()));
        builder.addConverterFactory(new BrowsePageConverterFactory(new Gson()));
        // build() needs a base url, which is set above. The converter list is fixed at this point.
        return builder.build();
    }
}
