package app.mine.presenter;

import android.text.TextUtils;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;

import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * The music counterpart of SongListSyncTask: writes the new order of the device's songs to the
 * database and emits whether anything changed. Songs are compared by getId, position by
 * position; a moved song gets its new sort index, a new one is stored as local music, and a song
 * that is gone from the new list is deleted with its list links.
 */
public final class MusicListMergeTask implements ObservableOnSubscribe<Boolean> {
    public final MusicPresenter presenter;
    public final List<MusicEntity> oldList;
    public final List<MusicEntity> newList;

    public MusicListMergeTask(MusicPresenter presenter, List<MusicEntity> oldList, List<MusicEntity> newList) {
        this.presenter = presenter;
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Fails before any write when the presenter has no repository.
        Objects.requireNonNull(presenter.repository);
        MusicEntityDao dao = BaseApp.getInstance().daoSession.getMusicEntityDao();
        boolean changed = false;
        for (int i = 0; i < newList.size(); i++) {
            MusicEntity entity = newList.get(i);
            // A song with the same id at the same position needs no write. E.g. old [a,b,c] and
            // new [a,c,b]: a is skipped, while c and b get sort 1 and 2.
            if (i < oldList.size() && TextUtils.equals(oldList.get(i).getId(), entity.getId())) {
                continue;
            }
            // When several rows match the id, only the first one is updated.
            List<MusicEntity> found = dao.queryBuilder().where(MusicEntityDao.Properties.Id.eq(entity.getId())).list();
            if (!found.isEmpty()) {
                MusicEntity stored = found.get(0);
                stored.setSort(i);
                dao.save(stored);
            } else {
                // Not in the database yet, so it is stored as local music at its new position.
                entity.setIsLocalMusic(true);
                entity.setSort(i);
                dao.insert(entity);
            }
            changed = true;
        }
        // A song can only be missing when the size differs or something moved. E.g. old [a,b,c]
        // and new [a,b]: c is deleted.
        if (oldList.size() != newList.size() || changed) {
            for (MusicEntity entity : oldList) {
                boolean removed = true;
                for (MusicEntity newEntity : newList) {
                    if (TextUtils.equals(entity.getId(), newEntity.getId())) {
                        removed = false;
                        break;
                    }
                }
                if (removed) {
                    presenter.repository.deleteMusicById(entity.getId());
                    changed = true;
                }
            }
        }
        emitter.onNext(changed);
        emitter.onComplete();
    }
}
