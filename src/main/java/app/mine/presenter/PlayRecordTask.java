package app.mine.presenter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.library.musicplay.BaseApp;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import common.Constants;
import dao.BaseDao;
import dao.Column;
import app.network.MusicRepository;
import event.PlayHistoryEvent;
import eventbus.EventBusWrapper;
import function.Mapper;
import mvp.BasePresenter;
import query.Condition;
import query.DaoQuery;
import rx.TaskEmitter;
import rx.TaskSource;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class PlayRecordTask implements TaskSource, ListenerSet.Event, Mapper {
    public final int mode;
    public final Object target;
    public final Object payload;

    @Override
    public final Object apply(Object obj) {
        PlayerService playerService = (PlayerService) this.target;
        MusicEntity musicEntity = (MusicEntity) this.payload;
        MusicEntity musicEntity2 = (MusicEntity) obj;
        Objects.requireNonNull(playerService.controller);
        BaseDao musicEntityDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        DaoQuery<MusicEntity> queryBuilder = musicEntityDao.queryBuilder();
        Condition idCondition = MusicEntityDao.Properties.Id.equalTo(musicEntity.getId());
        Condition[] noConditions = new Condition[0];
        queryBuilder.conditions.add(idCondition, noConditions);
        List<MusicEntity> storedMusic = queryBuilder.list();
        Long l = null;
        if (storedMusic == null || storedMusic.size() == 0) {
            musicEntity.setIsLocalSonglist(true);
            l = Long.valueOf(musicEntityDao.insertOrReplace(musicEntity));
        } else {
            musicEntity = storedMusic.get(0);
            l = storedMusic.get(0).get_id();
        }
        LinkedHashMap<String, Integer> daysPlayCount = musicEntity.getDaysPlayCount();
        if (daysPlayCount == null) {
            daysPlayCount = new LinkedHashMap<>();
        }
        // play counts are keyed by year and day of year
        String str = Calendar.getInstance().get(1) + "_" + Calendar.getInstance().get(6);
        if (daysPlayCount.containsKey(str)) {
            daysPlayCount.put(str, Integer.valueOf(daysPlayCount.get(str).intValue() + 1));
        } else {
            daysPlayCount.put(str, 1);
        }
        musicEntity.setDaysPlayCount(daysPlayCount);
        musicEntity.setLastPlayTime(System.currentTimeMillis());
        musicEntityDao.save(musicEntity);
        BaseDao joinMusicListDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        DaoQuery<JoinMusicList> queryBuilder2 = joinMusicListDao.queryBuilder();
        Column listIdColumn = JoinMusicListDao.Properties.LId;
        Long historyListId = Constants.playHistoryId;
        Condition listCondition = listIdColumn.equalTo(historyListId);
        Condition[] musicConditions = {JoinMusicListDao.Properties.MId.equalTo(l)};
        queryBuilder2.conditions.add(listCondition, musicConditions);
        List<JoinMusicList> joins = queryBuilder2.list();
        if (joins == null || joins.size() == 0) {
            JoinMusicList joinMusicList = new JoinMusicList();
            joinMusicList.setLId(historyListId);
            joinMusicList.setMId(l);
            joinMusicListDao.insert(joinMusicList);
        } else {
            // re-insert so the entry moves to the end of the history
            joinMusicListDao.delete(joins.get(0));
            joins.get(0).setId(null);
            joinMusicListDao.insert(joins.get(0));
        }
        DaoQuery<JoinMusicList> queryBuilder3 = joinMusicListDao.queryBuilder();
        Condition historyCondition = listIdColumn.equalTo(historyListId);
        Condition[] noConditions2 = new Condition[0];
        queryBuilder3.conditions.add(historyCondition, noConditions2);
        List<JoinMusicList> history = queryBuilder3.list();
        // keep the history at 500 entries by dropping the oldest one
        if (history.size() > 500) {
            DaoQuery<MusicEntity> queryBuilder4 = musicEntityDao.queryBuilder();
            Condition oldestCondition = MusicEntityDao.Properties._id.equalTo(history.get(0).getMId());
            Condition[] noConditions3 = new Condition[0];
            queryBuilder4.conditions.add(oldestCondition, noConditions3);
            List<MusicEntity> oldestMusic = queryBuilder4.list();
            joinMusicListDao.deleteByKey(history.get(0).getId());
            oldestMusic.get(0).resetSongListEntities();
        }
        EventBusWrapper.getDefault().post(new PlayHistoryEvent());
        DaoQuery<SongListEntity> queryBuilder5 = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
        Condition songListCondition = SongListEntityDao.Properties._id.equalTo(historyListId);
        Condition[] noConditions4 = new Condition[0];
        queryBuilder5.conditions.add(songListCondition, noConditions4);
        queryBuilder5.list().get(0).resetMusicEntities();
        return "";
    }

    @Override
    public final void subscribe(TaskEmitter emitter) {
        BasePresenter basePresenter = (SearchLyricPresenter) this.target;
        MusicEntity musicEntity = (MusicEntity) this.payload;
        Boolean liked = ((MusicRepository) basePresenter.repository).isLiked(musicEntity);
        io.reactivex.rxjava3.internal.operators.observable.d_2.a_2 createEmitter = (io.reactivex.rxjava3.internal.operators.observable.d_2.a_2) emitter;
        createEmitter.d(liked);
        createEmitter.b();
    }

    public PlayRecordTask(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 1:
                DefaultAnalyticsCollector.R((AnalyticsListener.EventTime) this.target, (String) this.payload, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.target, (VideoSize) this.payload, (AnalyticsListener) obj);
                return;
        }
    }
}
