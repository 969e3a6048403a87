/*
 * Presenter for the play screen that fetches lyric files, downloads files, searches lyrics on Kuwo
 * and toggles favourites. fetchLyric and toggleCollect wrap blocking work in ObservableCreate and
 * hand the single Boolean result to the view after the MainThreadScheduler and bindLifecycle
 * transformers. The Kuwo search is two requests in a row: the search observer's onNext starts a
 * second request for song info and lyrics, which a new KuwoLyricObserver receives. toggleFavorite
 * is static, so other screens can call it without a presenter, and toggleCollect only wraps it.
 */
package app.mine.presenter;

import android.os.Handler;
import android.os.Looper;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.liulishuo.okdownload.DownloadTask;
import com.jalretra.youtube.entity.KuwoMusicEntity;
import com.jalretra.youtube.entity.QQMusicEntity;
import com.selratec.song.app.App;

import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.playback.MusicPaths;
import event.CollectChangedEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public final class SearchLyricPresenter extends app.base.BasePresenter<contract.PlayView, MusicRepository> {
    /**
     * kuwoInfoObserver is replaced on each searchKuwoLyric call and kuwoLyricObserver on each
     * search result, so only the newest ones stay reachable here.
     */
    public app.playback.Disposable<KuwoMusicEntity> kuwoInfoObserver;
    public app.playback.Disposable<KuwoMusicEntity> kuwoLyricObserver;
    public app.playback.Disposable<QQMusicEntity> qqSearchObserver;
    public app.playback.Disposable searchHandler;

    public SearchLyricPresenter(MusicRepository musicRepository, api.ApiRepository apiRepository) {
        super(musicRepository, apiRepository);
    }

    public final void fetchLyric(MusicEntity music) {
        // The task emits whether the song's lyric file exists once it has run.
        io.reactivex.rxjava3.core.Observable httpCall = new ObservableCreate<>(new MusicEntityTask(this, music, 0));
        app.playback.LoadingHelper.init();
        // bindLifecycle ties the subscription to the view; the result reaches the view through
        // onFetchResult.
        httpCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new app.playback.Disposable<Boolean>(view) {
            @Override
            public void onNext(Boolean success) {
                SearchLyricPresenter.this.view.onFetchResult(success);
            }
        });
    }

    public final void downloadFile(String fileName, String url) {
        // OkDownload task into the download folder under the given name; passIfAlreadyCompleted
        // false downloads again even when a finished file is there, and callbacks run on the UI
        // thread, at most once every 20 ms for progress.
        new DownloadTask.Builder(url, net.StorageConfig.downloadDir, fileName)
                .setAutoCallbackToUIThread(true)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(20)
                .build().enqueue(new com.library.musicplay.DownloadListenerAdapter(new com.library.musicplay.DownloadListenerAdapter.Callback() {
            @Override
            public void onProgress(DownloadTask downloadTask, String s, String s2) {

            }

            // Only completion reaches the view, with the string the adapter passes; progress and
            // failure are ignored.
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
                // A fresh KuwoLyricObserver is made for each search result, so each result gets
                // its own lyric request.
                kuwoLyricObserver = new KuwoLyricObserver(SearchLyricPresenter.this, SearchLyricPresenter.this.view);
                HashMap map = new HashMap<>();
                // The second request is keyed on the music Id that the search result carries.
                io.reactivex.rxjava3.core.Observable infoCall = api.service.get(map, "https://m.kuwo.cn/newh5/singles/songinfoandlrc?musicId=" + kuwoMusic.getMusicId());
                app.playback.LoadingHelper.init();
                infoCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(SearchLyricPresenter.this.view.bindLifecycle()).subscribe(kuwoLyricObserver);
            }

            // Overridden with an empty body, so a failed search shows nothing to the user.
            @Override
            public void onError(Throwable e) {
            }
        };
        // Title and author joined by one space and appended to the query string as they are,
        // without URL encoding.
        String keyword = music.getTitle() + " " + music.getAuthor();
        HashMap map = new HashMap<>();
        io.reactivex.rxjava3.core.Observable searchCall = api.service.get(map,
                "https://search.kuwo.cn/r.s?client=kt&all=" + keyword
                + "&pn=0&rn=10&uid=YOUR_UID&ver=kwplayer_ar_99.99.99.99&vipver=1&ft=music&cluster=0&strategy=2012&encoding=utf8&rformat=json&vermerge=1&mobi=1");
        app.playback.LoadingHelper.init();
        searchCall.compose(app.playback.MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(kuwoInfoObserver);
    }

    /**
     * Adds the song to the favourites list or takes it out of it (off the main thread), then
     * shows the new state on the play screen and tells the lists. A network song is also synced
     * to the account when a user is signed in.
     */
    public final void toggleCollect(final MusicEntity music) {
        // A song with no Id cannot be matched in the database, so the call returns without
        // touching the database or the view.
        if (music == null || music.getId() == null) {
            return;
        }
        // Emits the result of toggleFavorite once and completes; an exception thrown inside it
        // goes to onError.
        Observable<Boolean> call = new ObservableCreate<>(emitter -> {
            emitter.onNext(toggleFavorite(music));
            emitter.onComplete();
        });
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE).compose(view.bindLifecycle()).subscribe(new Disposable<Boolean>(view, false) {
            @Override
            public void onNext(Boolean collected) {
                // The view is checked again because the result can arrive after the screen has
                // released it.
                if (SearchLyricPresenter.this.view != null) {
                    SearchLyricPresenter.this.view.onFavoriteState(collected);
                }
            }
        });
    }

    /**
     * The favourite toggle that every heart and collect button goes through: the device's
     * favourites list, the account (likeListAdd / likeListDel for a network song while a user is
     * signed in) and the change event for the lists. Returns whether the song is collected
     * afterwards.
     */
    public static boolean toggleFavorite(MusicEntity music) {
        DaoSession daoSession = BaseApp.getInstance().daoSession;
        MusicEntityDao musicDao = daoSession.getMusicEntityDao();
        JoinMusicListDao joinDao = daoSession.getJoinMusicListDao();
        // Same find-or-store rule as the list actions: matched on Id, and the local _id of the
        // first match or of the new row becomes the join key.
        List<MusicEntity> stored = musicDao.queryBuilder()
                .where(MusicEntityDao.Properties.Id.eq(music.getId())).list();
        Long musicId = stored.isEmpty() ? musicDao.insertOrReplace(music) : stored.get(0).get_id();
        // The favourites list key is read from MusicPaths.favoriteListId on every call.
        Long listId = MusicPaths.favoriteListId;
        List<JoinMusicList> joins = joinDao.queryBuilder()
                .where(JoinMusicListDao.Properties.LId.eq(listId),
                        JoinMusicListDao.Properties.MId.eq(musicId)).list();
        boolean collected;
        // No link means the song is collected now: the new row's sort is the current row count
        // plus one, for example 4 rows give sort 5.
        if (joins.isEmpty()) {
            long count = joinDao.queryBuilder()
                    .where(JoinMusicListDao.Properties.LId.eq(listId)).count();
            JoinMusicList join = new JoinMusicList();
            join.setLId(listId);
            join.setMId(musicId);
            join.setSort((int) count + 1);
            joinDao.insert(join);
            collected = true;
        } else {
            // Deletes every matching row in one transaction, so duplicate links are all removed
            // together.
            joinDao.deleteInTx(joins);
            collected = false;
        }
        App app = (App) BaseApp.getInstance();
        // Synced only for network songs that are not MVs and only while a user entity exists; the
        // list Id passed is null.
        if (!music.getIsLocalMusic() && music.getIs_mv() == 0 && app.getUserEntity() != null) {
            app.serviceManager.setMusicFavorite(collected, null, music);
        }
        // the lists hear of it on the main thread, whichever thread toggled
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new CollectChangedEvent()));
        return collected;
    }

    /**
     * Source of fetchLyric: makes sure the song's lrc file (named after the song id in the lrc
     * folder) exists, downloading it from the song's lrc URL when it is missing, and emits whether
     * the file is there. Mode 0 is the only mode the presenter uses.
     */
    public static final class MusicEntityTask implements io.reactivex.rxjava3.core.ObservableOnSubscribe<Boolean> {
        /**
         * Mode is stored as given; the subscribe method below does not branch on it.
         */
        public final SearchLyricPresenter presenter;
        public final MusicEntity music;
        public final int mode;

        public MusicEntityTask(SearchLyricPresenter presenter, MusicEntity music, int mode) {
            this.presenter = presenter;
            this.music = music;
            this.mode = mode;
        }

        @Override
        public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<Boolean> emitter) {
            // The path is the download folder string followed directly by the song Id, with no
            // separator added between them.
            java.io.File lrcFile = new java.io.File(net.StorageConfig.downloadDir + music.getId());
            // Downloads only when the file is missing and the song has a lyric URL; a file that
            // already exists is never fetched again.
            if (!lrcFile.exists() && !android.text.TextUtils.isEmpty(music.getLrc())) {
                okhttp3.Request request = new okhttp3.Request.Builder().url(music.getLrc()).build();
                // A synchronous OkHttp call that blocks whichever thread runs subscribe;
                // try-with-resources closes the response.
                try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        lrcFile.getParentFile().mkdirs();
                        // The body is written to a .part file and then renamed, so the lyric file
                        // only appears once the whole body has been written.
                        java.io.File part = new java.io.File(lrcFile.getPath() + ".part");
                        try (java.io.FileOutputStream out = new java.io.FileOutputStream(part)) {
                            out.write(response.body().bytes());
                        }
                        part.renameTo(lrcFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reports whether the file exists now, which is also true when it already existed
            // before this call.
            emitter.onNext(lrcFile.exists());
            emitter.onComplete();
        }
    }
}
