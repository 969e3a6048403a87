package app.mine.presenter;

import com.library.musicplay.greendao.MusicEntity;
import com.liulishuo.okdownload.DownloadTask;
import com.jalretra.youtube.entity.KuwoMusicEntity;
import com.jalretra.youtube.entity.QQMusicEntity;

import app.network.MusicRepository;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.HashMap;

public final class SearchLyricPresenter extends app.base.BasePresenter<contract.PlayView, MusicRepository> {
    /**
     * Fields hold the observers of the latest Kuwo search and lyric requests; each new search
     * replaces them.
     */
    public app.playback.Disposable<KuwoMusicEntity> kuwoInfoObserver;
    public app.playback.Disposable<KuwoMusicEntity> kuwoLyricObserver;
    public app.playback.Disposable<QQMusicEntity> qqSearchObserver;
    public app.playback.Disposable searchHandler;

    public SearchLyricPresenter(MusicRepository musicRepository, api.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }

    public final void fetchLyric(MusicEntity music) {
        // The lyric fetch runs as a created observable whose single result is passed to the view.
        io.reactivex.rxjava3.core.Observable httpCall = new ObservableCreate<>(new MusicEntityTask(this, music, 0));
        app.playback.LoadingHelper.init();
        httpCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new app.playback.Disposable<Boolean>(view) {
            @Override
            public void onNext(Boolean success) {
                SearchLyricPresenter.this.view.onFetchResult(success);
            }
        });
    }

    public final void downloadFile(String fileName, String url) {
        // Progress and failure callbacks are empty; the view only hears about a completed
        // download, through the path passed to onComplete.
        new DownloadTask.Builder(url, net.StorageConfig.downloadDir, fileName)
                .setAutoCallbackToUIThread(true)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(20)
                .build().enqueue(new com.library.musicplay.DownloadListenerAdapter(new com.library.musicplay.DownloadListenerAdapter.Callback() {
            @Override
            public void onProgress(DownloadTask downloadTask, String s, String s2) {

            }

            @Override
            public void onComplete(DownloadTask downloadTask, String s) {
                view.onFileDownloaded(s);
            }

            @Override
            public void onFailure(String s, int code, String str) {
            }
        }));
    }

    public final void searchKuwoLyric(MusicEntity music) {
        this.kuwoInfoObserver = new app.playback.Disposable<KuwoMusicEntity>(view) {
            @Override
            public void onNext(KuwoMusicEntity kuwoMusic) {
                // The lyric request is chained from the search result because it needs the Kuwo
                // music id returned by the search.
                kuwoLyricObserver = new KuwoLyricObserver(SearchLyricPresenter.this, SearchLyricPresenter.this.view);
                HashMap map = new HashMap<>();
                io.reactivex.rxjava3.core.Observable infoCall = api.service.get(map, "https://m.kuwo.cn/newh5/singles/songinfoandlrc?musicId=" + kuwoMusic.getMusicId());
                app.playback.LoadingHelper.init();
                infoCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(SearchLyricPresenter.this.view.bindLifecycle()).subscribe(kuwoLyricObserver);
            }

            // Search errors are dropped, so the view gets no callback when no match is found.
            @Override
            public void onError(Throwable e) {
            }
        };
        // The search keyword is title and author joined by a space and put into the URL without
        // encoding.
        String keyword = music.getTitle() + " " + music.getAuthor();
        HashMap map = new HashMap<>();
        io.reactivex.rxjava3.core.Observable searchCall = api.service.get(map,
                "https://search.kuwo.cn/r.s?client=kt&all=" + keyword
                + "&pn=0&rn=10&uid=YOUR_UID&ver=kwplayer_ar_99.99.99.99&vipver=1&ft=music&cluster=0&strategy=2012&encoding=utf8&rformat=json&vermerge=1&mobi=1");
        app.playback.LoadingHelper.init();
        searchCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(kuwoInfoObserver);
    }
}
