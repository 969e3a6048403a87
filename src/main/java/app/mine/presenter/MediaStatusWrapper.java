/*
 * An RxJava source that emits one Boolean and then completes. With kind 0 it casts arg1 to
 * MusicPresenter and emits the repository's saved state for the song in arg2. Any other kind
 * ignores arg1 and instead queries the greenDAO song-list table for the id of the SongListEntity
 * in arg2.
 */
package app.mine.presenter;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * As a source, kind 0 checks whether a song is saved, and
 * any other kind checks for a stored song list.
 */
public final class MediaStatusWrapper implements ObservableOnSubscribe {
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public MediaStatusWrapper(Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }


    @Override
    public final void subscribe(ObservableEmitter observer) {
        switch (kind) {
            case 0: {
                MusicPresenter presenter = (MusicPresenter) arg1;
                MusicEntity entity = (MusicEntity) arg2;
                observer.onNext(presenter.repository.isMusicSaved(entity));
                break;
            }
            default: {
                SongListEntity entity = (SongListEntity) arg2;
                // Looks up an online ("INTERNET") song list with the same id in the local database
                QueryBuilder builder = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
                builder.where(SongListEntityDao.Properties.Type.eq("INTERNET"),
                        new WhereCondition[]{SongListEntityDao.Properties.Id.eq(entity.getId())});
                List<SongListEntity> list = builder.list();
                // The result is true when at least one row matches, so duplicate rows still give
                // true; a null or empty result gives false.
                Boolean have = list != null && list.size() > 0;
                observer.onNext(have);
                break;
            }
        }
        // This runs after either branch, so a subscriber sees one value and then completion,
        // unless a cast or the query throws first.
        observer.onComplete();
    }
}
