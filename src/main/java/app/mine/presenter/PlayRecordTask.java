/*
 * Serves two roles, and the casts in each method decide which one applies. As a Function, it
 * records one play of a song: it finds or stores the MusicEntity, adds one to today's play count,
 * moves the song to the end of the recent-play list by join-row Sort, trims that list and then
 * notifies listeners. As an ObservableOnSubscribe, it emits whether a song is liked. target and
 * payload are fixed at construction and must match the role used, or the casts throw
 * ClassCastException.
 */
package app.mine.presenter;

import com.library.musicplay.BaseApp;
import com.library.musicplay.PlayerService;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import app.playback.MusicPaths;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import app.network.MusicRepository;
import event.PlayHistoryEvent;
import app.util.EventBusWrapper;
import io.reactivex.rxjava3.functions.Function;
import app.base.BasePresenter;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class PlayRecordTask implements ObservableOnSubscribe, Function {
    public final int mode;
    /**
     * target is a PlayerService for apply and a SearchLyricPresenter for subscribe; payload is the
     * MusicEntity in both.
     */
    public final Object target;
    public final Object payload;

    @Override
    public final Object apply(Object obj) {
        PlayerService playerService = (PlayerService) this.target;
        MusicEntity musicEntity = (MusicEntity) this.payload;
        MusicEntity musicEntity2 = (MusicEntity) obj;
        // Throws NullPointerException when the service has no controller, so nothing is written to
        // the database in that case.
        Objects.requireNonNull(playerService.controller);
        AbstractDao musicEntityDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        QueryBuilder<MusicEntity> queryBuilder = musicEntityDao.queryBuilder();
        WhereCondition idCondition = MusicEntityDao.Properties.Id.eq(musicEntity.getId());
        WhereCondition[] noConditions = new WhereCondition[0];
        queryBuilder.where(idCondition, noConditions);
        List<MusicEntity> storedMusic = queryBuilder.list();
        Long l = null;
        // A song not yet stored is flagged as a local song-list entry and inserted, and the row
        // key returned by insertOrReplace becomes l; for a stored song, the database copy is used
        // instead, so its earlier counts and _id are kept.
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
        // Today's count goes up by one, so a key at 3 becomes 4 and a missing key starts at 1;
        // entries for other days stay in the map.
        if (daysPlayCount.containsKey(str)) {
            daysPlayCount.put(str, Integer.valueOf(daysPlayCount.get(str).intValue() + 1));
        } else {
            daysPlayCount.put(str, 1);
        }
        musicEntity.setDaysPlayCount(daysPlayCount);
        musicEntity.setLastPlayTime(System.currentTimeMillis());
        musicEntityDao.save(musicEntity);
        AbstractDao joinMusicListDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        QueryBuilder<JoinMusicList> queryBuilder2 = joinMusicListDao.queryBuilder();
        Property listIdColumn = JoinMusicListDao.Properties.LId;
        Long historyListId = MusicPaths.recentListId;
        WhereCondition listCondition = listIdColumn.eq(historyListId);
        // Looks for the join row that links this song's _id l to the recent list; only the first
        // match is used below.
        WhereCondition[] musicConditions = {JoinMusicListDao.Properties.MId.eq(l)};
        queryBuilder2.where(listCondition, musicConditions);
        List<JoinMusicList> joins = queryBuilder2.list();
        // the newest play gets the highest Sort, by which getMusicInList reads the history
        QueryBuilder<JoinMusicList> lastQuery = joinMusicListDao.queryBuilder();
        lastQuery.where(listIdColumn.eq(historyListId)).orderDesc(JoinMusicListDao.Properties.Sort).limit(1);
        List<JoinMusicList> last = lastQuery.list();
        // nextSort is one above the highest Sort already in the list, so a highest of 41 gives 42;
        // an empty list gives 1.
        int nextSort = last.isEmpty() ? 1 : last.get(0).getSort() + 1;
        if (joins == null || joins.size() == 0) {
            JoinMusicList joinMusicList = new JoinMusicList();
            joinMusicList.setLId(historyListId);
            joinMusicList.setMId(l);
            joinMusicList.setSort(nextSort);
            joinMusicListDao.insert(joinMusicList);
        } else {
            // re-insert so the entry moves to the end of the history
            joinMusicListDao.delete(joins.get(0));
            // Clearing the id lets insert assign a fresh key rather than reuse the deleted one.
            joins.get(0).setId(null);
            joins.get(0).setSort(nextSort);
            joinMusicListDao.insert(joins.get(0));
        }
        QueryBuilder<JoinMusicList> queryBuilder3 = joinMusicListDao.queryBuilder();
        WhereCondition historyCondition = listIdColumn.eq(historyListId);
        WhereCondition[] noConditions2 = new WhereCondition[0];
        queryBuilder3.where(historyCondition, noConditions2);
        List<JoinMusicList> history = queryBuilder3.list();
        // keep the history at 500 entries by dropping the oldest one
        if (history.size() > 500) {
            QueryBuilder<MusicEntity> queryBuilder4 = musicEntityDao.queryBuilder();
            WhereCondition oldestCondition = MusicEntityDao.Properties._id.eq(history.get(0).getMId());
            WhereCondition[] noConditions3 = new WhereCondition[0];
            queryBuilder4.where(oldestCondition, noConditions3);
            List<MusicEntity> oldestMusic = queryBuilder4.list();
            joinMusicListDao.deleteByKey(history.get(0).getId());
            // The dropped song's cached song-list relation is reset so a later read goes back to
            // the database.
            oldestMusic.get(0).resetSongListEntities();
        }
        EventBusWrapper.getDefault().post(new PlayHistoryEvent());
        QueryBuilder<SongListEntity> queryBuilder5 = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
        WhereCondition songListCondition = SongListEntityDao.Properties._id.eq(historyListId);
        WhereCondition[] noConditions4 = new WhereCondition[0];
        queryBuilder5.where(songListCondition, noConditions4);
        // Resets the history SongListEntity's cached music so the next read reloads it; get(0)
        // throws if no song-list row has the recent-list id.
        queryBuilder5.list().get(0).resetMusicEntities();
        // The result is a fixed empty string, so callers get no data from it.
        return "";
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        BasePresenter basePresenter = (SearchLyricPresenter) this.target;
        MusicEntity musicEntity = (MusicEntity) this.payload;
        // Casts the presenter's repository to MusicRepository and asks it once whether the song is
        // liked, then emits that single value and completes.
        Boolean liked = ((MusicRepository) basePresenter.repository).isLiked(musicEntity);
        io.reactivex.rxjava3.core.ObservableEmitter createEmitter = emitter;
        createEmitter.onNext(liked);
        createEmitter.onComplete();
    }

    public PlayRecordTask(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }
}
