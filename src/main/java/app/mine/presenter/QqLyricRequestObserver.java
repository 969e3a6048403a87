/*
 * Second stage of the lyric chain: it receives the QQ search result, builds the lyric query from
 * its song mid and subscribes a QqLyricObserver to it on the main-thread scheduler, bound to the
 * PlayView's lifecycle. A failed search goes straight to searchKuwoLyric.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import com.library.musicplay.greendao.MusicEntity;
import com.jalretra.youtube.entity.QQMusicEntity;
import contract.PlayView;
import app.base.BaseView;
import api.ApiRepository;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Objects;

public final class QqLyricRequestObserver extends Disposable<QQMusicEntity> {
    public final SearchLyricPresenter fetcher;
    public final MusicEntity music;

    @Override
    public void onError(Throwable e) {
        fetcher.searchKuwoLyric(this.music);
    }

    public  void onNext(QQMusicEntity mv) {
        QQMusicEntity qQMusicEntity = mv;
        // The new observer is stored on the presenter as qqSearchObserver before subscribing, and
        // it reaches the fetcher and the music entity through this object.
        fetcher.qqSearchObserver = new QqLyricObserver(this, fetcher.view);
        ApiRepository api = fetcher.api;
        String qqmusicid = qQMusicEntity.getSongMid();
        Objects.requireNonNull(api);
        HashMap<String, String> maps = new HashMap<>();
        // These headers go into the map that getWithHeaders sends along with the request.
        maps.put("User-Agent", "Mozilla/5.0 (Windows NT 5.1; U; en; rv:1.8.1) Gecko/20061208 Firefox/2.0.0 Opera 9.50");
        maps.put("referer", "https://y.qq.com/portal/player.html");
        // The song mid is the only part of the query built from the search result; every other
        // parameter is fixed.
        String url = 
"https://c.y.qq.com/lyric/fcgi-bin/fcg_query_lyric_new.fcg?-=MusicJsonCallback_lrc&pcachetime=1575960972454&songmid="+ qqmusicid + "&g_tk=5381&loginUin=YOUR_LOGIN_UIN&hostUin=0&format=json&inCharset=utf8&outCharset=utf-8&notice=0&platform=yqq.json&needNewCode=0";
        Observable call = api.service.getWithHeaders(maps, url);
        LoadingHelper.init();
        // The scheduler is applied first and the lifecycle binding after it, and the PlayView cast
        // requires the presenter's view to be a PlayView.
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(((PlayView) fetcher.view).bindToLifecycle())
                .subscribe(fetcher.qqSearchObserver);
    }

    public QqLyricRequestObserver(SearchLyricPresenter searchLyricPresenter, BaseView baseView, MusicEntity musicEntity) {
        super(baseView);
        this.fetcher = searchLyricPresenter;
        this.music = musicEntity;
    }
}
