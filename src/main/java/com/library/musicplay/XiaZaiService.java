package com.library.musicplay;

import android.content.Intent;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalretra.youtube.AppConstants;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import app.di2.HostsInterceptor;
import app.player.ui.MusicPlayerView;
import app.player.ui.PlayUrlPresenter;
import event.DownloadChangeEvent;

/**
 * Download service ("xiazai" = download). A song is stored in the download list (list id
 * {@link AppConstants#DOWNLOAD_LIST_ID}) at once, then its file URL is resolved (YouTube items
 * through {@link #dataCallback}, which answers through {@link #showSongInfo} and walks the same
 * fallback chain as the playback service through {@link #updatePlayingState}) one song at a
 * time, and the file is fetched with OkDownload to {@link AppConstants#DOWNLOAD_PATH} under the
 * song id. Bound clients follow the progress through {@link IDownloadListener}.
 *
 * @param <T> the repository type given to the URL presenter
 */
public abstract class XiaZaiService<T> extends RxService implements MusicPlayerView {

    /** The repository of the app, set by setupComponents. */
    public T controller;
    /** Resolves the stream URL of YouTube items; set by setupComponents. */
    public PlayUrlPresenter<T> dataCallback;

    public final RemoteCallbackList<IDownloadListener> listeners = new RemoteCallbackList<>();
    /** Songs waiting for their URL; the head is the one being resolved. */
    public final ArrayDeque<MusicEntity> urlQueue = new ArrayDeque<>();
    /** Running file downloads by song id. */
    public final HashMap<String, DownloadTask> tasks = new HashMap<>();
    public Handler mainHandler;

    public abstract void setupComponents();

    /** Called when a download starts, so a rewarded ad is ready for the next quota top-up. */
    public abstract void preloadReward();

    public final IDownloadAidlInterface.Stub binder = new IDownloadAidlInterface.Stub() {
        @Override
        public void download(final MusicEntity music) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    startDownload(music);
                }
            });
        }

        @Override
        public void removeDownload(final MusicEntity music) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeTask(music);
                }
            });
        }

        @Override
        public void pauseAll() throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopAll();
                }
            });
        }

        @Override
        public void resumeAll(final List<MusicEntity> list) throws RemoteException {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (list == null) {
                        return;
                    }
                    for (MusicEntity music : list) {
                        if (!music.getIsDownloadSuccess()) {
                            startDownload(music);
                        }
                    }
                }
            });
        }

        @Override
        public void registerDownloadListener(IDownloadListener listener) throws RemoteException {
            listeners.register(listener);
        }

        @Override
        public void unregisterDownloadListener(IDownloadListener listener) throws RemoteException {
            listeners.unregister(listener);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        setupComponents();
        if (dataCallback != null) {
            dataCallback.attachView(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopAll();
        if (dataCallback != null) {
            dataCallback.cancelPending();
            dataCallback.detachView();
        }
        listeners.kill();
        super.onDestroy();
    }

    /**
     * OkDownload fetches over OkHttp with the app's hosts setting ({@link HostsInterceptor}), as
     * the app's other requests do; BaseApp sets it up as the process starts, before any download.
     */
    public static void setupDownloader(Context context) {
        DownloadOkHttp3Connection.Factory connections = new DownloadOkHttp3Connection.Factory()
                .setBuilder(new OkHttpClient.Builder().addInterceptor(HostsInterceptor.INSTANCE));
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(context.getApplicationContext())
                    .connectionFactory(connections).build());
        } catch (IllegalArgumentException alreadySet) {
            // set up once a process: an earlier start of the app (tests) set it
        }
    }

    /** Stores the song in the download list and queues it, unless it is already running or done. */
    public final void startDownload(MusicEntity music) {
        if (music == null || TextUtils.isEmpty(music.getId()) || tasks.containsKey(music.getId())) {
            return;
        }
        for (MusicEntity queued : urlQueue) {
            if (TextUtils.equals(queued.getId(), music.getId())) {
                return;
            }
        }
        MusicEntity stored = storeInDownloadList(music);
        if (stored.getIsDownloadSuccess() && new File(AppConstants.DOWNLOAD_PATH + stored.getId()).exists()) {
            return;
        }
        preloadReward();
        notifyItemChanged(stored.getFileName());
        urlQueue.add(stored);
        if (urlQueue.size() == 1) {
            resolveNext();
        }
    }

    /** Resolves the URL of the song at the head of the queue. */
    public final void resolveNext() {
        MusicEntity music = urlQueue.peek();
        if (music == null) {
            return;
        }
        boolean youtube = music.getIs_mv() == 1
                || (!TextUtils.isEmpty(music.getPic()) && music.getPic().contains("i.ytimg.com"));
        if (youtube && dataCallback != null) {
            dataCallback.loadH5Url(true, music);
        } else {
            onUrlResolved(music, music.getUrl());
        }
    }

    private void onUrlResolved(MusicEntity music, String url) {
        MusicEntity head = urlQueue.peek();
        if (head != null && TextUtils.equals(head.getId(), music.getId())) {
            urlQueue.poll();
        }
        if (TextUtils.isEmpty(url)) {
            notifyProgress(music.getId(), -1, "");
        } else {
            fetchFile(music, url);
        }
        resolveNext();
    }

    /** Downloads url to DOWNLOAD_PATH + id and keeps the database row and the clients up to date. */
    public final void fetchFile(final MusicEntity music, String url) {
        File dir = new File(AppConstants.DOWNLOAD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String id = music.getId();
        DownloadTask task = new DownloadTask.Builder(url, dir.getAbsolutePath(), id)
                .setAutoCallbackToUIThread(true)
                .setPassIfAlreadyCompleted(false)
                .setMinIntervalMillisCallbackProcess(300)
                .build();
        tasks.put(id, task);
        task.enqueue(new DownloadListenerAdapter(new DownloadListenerAdapter.Callback() {
            @Override
            public void onProgress(DownloadTask downloadTask, String percent, String size) {
                music.setProgress(percent);
                notifyProgress(id, 0, percent);
            }

            @Override
            public void onComplete(DownloadTask downloadTask, String path) {
                tasks.remove(id);
                MusicEntity stored = findStored(id);
                if (stored != null) {
                    stored.setIsDownload(true);
                    stored.setIsDownloadSuccess(true);
                    stored.setProgress(null);
                    BaseApp.getInstance().daoSession.getMusicEntityDao().save(stored);
                }
                music.setIsDownloadSuccess(true);
                music.setProgress(null);
                EventBus.getDefault().post(new DownloadChangeEvent());
                notifyFinished(music.getFileName());
            }

            @Override
            public void onFailure(String failedUrl, int code, String message) {
                tasks.remove(id);
                MusicEntity stored = findStored(id);
                if (stored != null) {
                    stored.setProgress(music.getProgress());
                    BaseApp.getInstance().daoSession.getMusicEntityDao().save(stored);
                }
                notifyProgress(id, -1, music.getProgress());
            }
        }));
    }

    /** Cancels the song's download, deletes its file and takes it out of the download list. */
    public final void removeTask(MusicEntity music) {
        if (music == null) {
            return;
        }
        DownloadTask task = tasks.remove(music.getId());
        if (task != null) {
            task.cancel();
        }
        MusicEntity resolving = urlQueue.peek();
        for (MusicEntity queued : urlQueue.toArray(new MusicEntity[0])) {
            if (TextUtils.equals(queued.getId(), music.getId())) {
                urlQueue.remove(queued);
            }
        }
        // the song whose URL is being found: that answer is not waited for, the next song's is
        if (resolving != null && TextUtils.equals(resolving.getId(), music.getId()) && dataCallback != null) {
            dataCallback.cancelPending();
            resolveNext();
        }
        MusicEntity stored = findStored(music.getId());
        File file = new File(AppConstants.DOWNLOAD_PATH + music.getId());
        if (file.exists()) {
            file.delete();
        }
        if (stored != null) {
            JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
            joinDao.deleteInTx(joinDao.queryBuilder().where(JoinMusicListDao.Properties.LId.eq(AppConstants.DOWNLOAD_LIST_ID),
                    JoinMusicListDao.Properties.MId.eq(stored.get_id())).list());
            stored.setIsDownload(false);
            stored.setIsDownloadSuccess(false);
            stored.setProgress(null);
            BaseApp.getInstance().daoSession.getMusicEntityDao().save(stored);
        }
        music.setIsDownload(false);
        music.setIsDownloadSuccess(false);
        music.setProgress(null);
        EventBus.getDefault().post(new DownloadChangeEvent());
        notifyItemChanged(music.getFileName());
    }

    /** Stops every running download and forgets the songs still waiting for a URL. */
    public final void stopAll() {
        for (DownloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
        urlQueue.clear();
        if (dataCallback != null) {
            dataCallback.cancelPending();
        }
    }

    private MusicEntity findStored(String id) {
        MusicEntityDao dao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        List<MusicEntity> rows = dao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(id)).list();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts (or updates) the song row, flags it as downloading and adds it to the download list. */
    private MusicEntity storeInDownloadList(MusicEntity music) {
        MusicEntityDao dao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        MusicEntity stored = findStored(music.getId());
        if (stored == null) {
            music.set_id(null);
            stored = music;
        }
        stored.setIsDownload(true);
        if (TextUtils.isEmpty(stored.getFileName())) {
            stored.setFileName(stored.getId());
        }
        dao.save(stored);
        music.setIsDownload(true);
        music.setFileName(stored.getFileName());
        JoinMusicListDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        List<JoinMusicList> joins = joinDao.queryBuilder().where(JoinMusicListDao.Properties.LId.eq(AppConstants.DOWNLOAD_LIST_ID),
                JoinMusicListDao.Properties.MId.eq(stored.get_id())).list();
        if (joins == null || joins.isEmpty()) {
            JoinMusicList join = new JoinMusicList();
            join.setLId(AppConstants.DOWNLOAD_LIST_ID);
            join.setMId(stored.get_id());
            joinDao.insert(join);
            EventBus.getDefault().post(new DownloadChangeEvent());
        }
        return stored;
    }

    private void notifyProgress(String id, int type, String msg) {
        final int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onProgress(id, type, msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    private void notifyFinished(String fileName) {
        final int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onDownloadFinished(fileName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    private void notifyItemChanged(String fileName) {
        final int count = listeners.beginBroadcast();
        try {
            for (int i = 0; i < count; i++) {
                listeners.getBroadcastItem(i).onItemChanged(fileName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            listeners.finishBroadcast();
        }
    }

    /** The URL presenter found a file URL for music. */
    @Override
    public final void showSongInfo(MusicEntity music, String url, int flag) {
        onUrlResolved(music, url);
    }

    /**
     * The URL presenter failed (or skipped) a way of resolving: the next way is tried, in the
     * playback service's order H5, H5ANDROID, H5IOS, H5IOSNEW, FLV; after FLV the song fails.
     */
    @Override
    public final void updatePlayingState(MusicEntity music, int code, boolean fromWeb) {
        if (dataCallback == null) {
            onUrlResolved(music, null);
            return;
        }
        if (code == 1) {
            dataCallback.loadH5AndroidUrl(true, music);
        } else if (code == 8) {
            dataCallback.loadH5IosUrl(true, music);
        } else if (code == 9) {
            dataCallback.loadH5IosNewUrl(true, music);
        } else if (code == 7) {
            dataCallback.loadFlvUrl(true, music);
        } else {
            onUrlResolved(music, null);
        }
    }

    @Override
    public final void showPlaylist(MusicEntity music, List<MusicEntity> list) {
    }

    @Override
    public final Context asContext() {
        return this;
    }

    @Override
    public final void showToast(String msg) {
        cb.ShelfSection.showToast(msg);
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void dismissLoading() {
    }

    @Override
    public final <V> LifecycleTransformer<V> bindLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }
}
