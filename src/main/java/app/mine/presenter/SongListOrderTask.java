package app.mine.presenter;

import android.text.TextUtils;

import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import bus.EventBus;
import com.selratec.song.app.App;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import dao.BaseDao;
import data.MusicRepository;
import event.SongListUpdateEvent;
import io.reactivex.rxjava3.internal.operators.observable.d_2;
import query.QueryBuilder;
import query.WhereCondition;
import reactive.Emitter;
import reactive.HttpCall;
import reactive.ObservableSource;

import java.util.List;
import java.util.Objects;

public final class SongListOrderTask implements ObservableSource, SynchronizationGuard.CriticalSection, ListenerSet.Event {
    public final Object owner;
    public final Object songList;
    public final Object musicList;

    @Override
    public void subscribe(Emitter emitter) {
        SongListOrderPresenter songListOrderPresenter = (SongListOrderPresenter) this.owner;
        SongListEntity songListEntity = (SongListEntity) this.songList;
        List<MusicEntity> musicList = (List<MusicEntity>) this.musicList;
        Objects.requireNonNull(songListOrderPresenter.model);
        BaseDao joinMusicListDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        BaseDao songListEntityDao = BaseApp.getInstance().daoSession.getSongListEntityDao();
        int size = musicList.size();
        for (int i = 0; i < size; i++) {
            QueryBuilder joinQuery = joinMusicListDao.queryBuilder();
            joinQuery.whereCollector.add(JoinMusicListDao.Properties.MId.eq(musicList.get(i).get_id()),
                    new WhereCondition[]{JoinMusicListDao.Properties.LId.eq(songListEntity.get_id())});
            List joinMusicLists = joinQuery.list();
            if (joinMusicLists != null && joinMusicLists.size() > 0) {
                ((JoinMusicList) joinMusicLists.get(0)).setSort(i);
                joinMusicListDao.insertOrReplace((JoinMusicList) joinMusicLists.get(0));
            }
        }
        QueryBuilder songListQuery = songListEntityDao.queryBuilder();
        songListQuery.whereCollector.add(SongListEntityDao.Properties._id.eq(songListEntity.get_id()), new WhereCondition[0]);
        final List songListEntitys = songListQuery.list();
        if (songListEntitys != null && songListEntitys.size() > 0) {
            if (musicList.get(0).getIsLocalMusic()) {
                ((SongListEntity) songListEntitys.get(0)).setPic_uri(musicList.get(0).getUrl());
                ((SongListEntity) songListEntitys.get(0)).setPic("");
            } else {
                ((SongListEntity) songListEntitys.get(0)).setPic(musicList.get(0).getPic());
                ((SongListEntity) songListEntitys.get(0)).setPic_uri("");
            }
            BaseApp.getInstance().daoSession.getSongListEntityDao().save((SongListEntity) songListEntitys.get(0));
        }
        EventBus.getDefault().post(new SongListUpdateEvent(true));
        SongListSync songListSync = ((App) BaseApp.getInstance()).songListSync;
        String songListId = songListEntity.getId();
        Objects.requireNonNull(songListSync);
        //把长连接的歌曲id 放到string中，以逗号分隔
        StringBuffer mId = new StringBuffer();
        for (MusicEntity item : musicList) {
            if (item.getIsLocalMusic() || item.getIs_mv() != 0) {
                continue;
            }
            mId.append(item.getId());
            mId.append(",");
        }
        if (!TextUtils.isEmpty(mId)) {
            MusicRepository musicRepository2 = (MusicRepository) ((App) BaseApp.getInstance()).repository;
            String userId = ((App) BaseApp.getInstance()).getUser().getId();
            Objects.requireNonNull(musicRepository2);
            final StringBuffer mId2 = new StringBuffer();
            for (MusicEntity item : musicList) {
                if (item.getIsLocalMusic() || item.getIs_mv() != 0) {
                    continue;
                }
                mId2.append(item.getId());
                mId2.append(",");
            }
            HttpCall api = TextUtils.isEmpty(songListId)
                    ? musicRepository2.api.createSongList(musicRepository2.requestFactory.create(userId, songListId, mId2.toString()))
                    : musicRepository2.api.updateSongList(musicRepository2.requestFactory.create(userId, songListId, mId2.toString()));
            LoadingHelper.init();
            api.compose(MainThreadScheduler.INSTANCE)
                    .compose(ErrorConsumer.INSTANCE)
                    .subscribe(new SongListUploadObserver());
        }
        Boolean result = Boolean.FALSE;
        ((d_2.a_2) emitter).d(result);
        ((d_2.a_2) emitter).b();
    }

    @Override
    public Object execute() {
        return DefaultScheduler.b((DefaultScheduler) this.owner, (TransportContext) this.songList, (EventInternal) this.musicList);
    }

    public SongListOrderTask(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.songList = obj2;
        this.musicList = obj3;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.b0(
                (AnalyticsListener.EventTime) this.owner,
                (LoadEventInfo) this.songList,
                (MediaLoadData) this.musicList,
                (AnalyticsListener) obj);
    }
}
