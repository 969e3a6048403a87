package app.mine.presenter;

import android.text.TextUtils;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Merges the songs the server holds for a song list into the local copy of that list
 * (SongListPresenter.mergeSongLists): every server song that the local list lacks (compared by
 * getId) is stored, if new, and joined to the list after the local songs. Emits whether anything
 * was added, then completes.
 */
public final class PreloadCallback implements ObservableOnSubscribe<Boolean> {
    public final SongListPresenter presenter;
    public final List<MusicEntity> localMusic;
    public final List<MusicEntity> serverMusic;
    public final SongListEntity songList;

    public PreloadCallback(SongListPresenter presenter, List<MusicEntity> localMusic,
                           List<MusicEntity> serverMusic, SongListEntity songList) {
        this.presenter = presenter;
        this.localMusic = localMusic;
        this.serverMusic = serverMusic;
        this.songList = songList;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        boolean changed = false;
        AbstractDao musicDao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        AbstractDao joinDao = BaseApp.getInstance().daoSession.getJoinMusicListDao();
        // Each server song is compared with every local song by getId, so the check is quadratic.
        for (MusicEntity music : serverMusic) {
            boolean present = false;
            for (MusicEntity local : localMusic) {
                if (TextUtils.equals(local.getId(), music.getId())) {
                    present = true;
                    break;
                }
            }
            if (present) {
                continue;
            }
            QueryBuilder musicQuery = musicDao.queryBuilder();
            // The empty WhereCondition array means the id match is the only condition.
            musicQuery.where(MusicEntityDao.Properties.Id.eq(music.getId()), new WhereCondition[0]);
            List<MusicEntity> stored = musicQuery.list();
            Long musicId;
            if (stored == null || stored.size() == 0) {
                // insertOrReplace returns the new row key, which is used as the join's music id.
                musicId = musicDao.insertOrReplace(music);
            } else {
                // A song that is already stored, possibly in another list, is reused rather than
                // duplicated.
                musicId = stored.get(0).get_id();
            }
            QueryBuilder joinQuery = joinDao.queryBuilder();
            // A join for this list and song may already exist; inserting a second one would count
            // the song twice.
            joinQuery.where(JoinMusicListDao.Properties.LId.eq(songList.get_id()),
                    JoinMusicListDao.Properties.MId.eq(musicId));
            List<JoinMusicList> joins = joinQuery.list();
            if (joins == null || joins.size() == 0) {
                JoinMusicList join = new JoinMusicList();
                join.setLId(songList.get_id());
                join.setMId(musicId);
                joinDao.insert(join);
                // len grows by one with each new join only.
                songList.setLen(songList.getLen() + 1);
                changed = true;
            }
        }
        if (changed) {
            // Drops the entity's cached song list so that the next read sees the new joins.
            songList.resetMusicEntities();
            // Saved only when a join was added, which also stores the new len.
            BaseApp.getInstance().daoSession.getSongListEntityDao().save(songList);
        }
        // True means at least one join was added; songs already in the local list never count.
        emitter.onNext(changed);
        emitter.onComplete();
    }
}
