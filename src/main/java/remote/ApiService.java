package remote;

import com.jalretra.youtube.entity.H5Entity;
import com.jalretra.youtube.entity.IpEntity;
import com.jalretra.youtube.entity.KuwoMusicEntity;
import com.jalretra.youtube.entity.QQMusicEntity;
import com.jalretra.youtube.entity.SearchMusicEntity;
import com.jalretra.youtube.entity.SuggestEntity;
import com.jalretra.youtube.entity.YoutubeKeyAndVersionEntity;

import java.util.Map;

import app.model.ArtistGroup;
import app.model.HomeContent;
import app.model.MusicResult;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The Retrofit service of the third-party web calls (web music API, lyric sites, geo lookups).
 * Every call takes the full URL and its headers from the caller; the declared result type picks
 * the app's response converter.
 */
public interface ApiService {

    /** Player request of a play-URL client (PlayUrlPresenter). */
    @POST
    Observable<H5Entity> postWithHeaders(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Search suggestions. The declared result type picks the converter that parses the answer.
     */
    @POST
    Observable<SuggestEntity> postSuggest(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Song search results. Same call shape as the others; only the result type differs.
     */
    @POST
    Observable<SearchMusicEntity> postSearch(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Search with parameters in the body, parsed into an artist group.
     */
    @POST
    Observable<ArtistGroup> postSearchWithParams(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /** Related songs (watch-next queue) of a track. */
    @POST
    Observable<MusicResult> post(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * The explore page and the charts below both parse into HomeContent.
     */
    @POST
    Observable<HomeContent> postExplore(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @POST
    Observable<HomeContent> postCharts(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /** Lyric site lookups (search and lyric text). */
    @GET
    Observable<KuwoMusicEntity> get(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * Same shape as get; only the result type, and with it the converter, differs.
     */
    @GET
    Observable<QQMusicEntity> getWithHeaders(@HeaderMap Map<String, String> headers, @Url String url);

    /** The web page that carries the API key, client version and visitor data. */
    @GET
    Observable<YoutubeKeyAndVersionEntity> getWebConfig(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * The two geo lookups share one shape and one result type; the caller picks the URL.
     */
    @GET
    Observable<IpEntity> request(@HeaderMap Map<String, String> headers, @Url String url);

    @GET
    Observable<IpEntity> fetch(@HeaderMap Map<String, String> headers, @Url String url);
}
