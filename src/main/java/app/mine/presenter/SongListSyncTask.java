/*
 * Brings the stored song lists in line with a new list when subscribed. Entries whose id differs
 * from the old entry at the same index are re-sorted if stored, or inserted if not. When the sizes
 * differ or anything changed, old entries missing from the new list are deleted with their music
 * links. A single Boolean tells MusicPresenter whether to reload.
 */
package app.mine.presenter;

import android.text.TextUtils;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;
import java.util.Objects;

/**
 * Writes the new order of song lists to the database and emits whether anything changed.
 */
public final class SongListSyncTask implements ObservableOnSubscribe {
    public final MusicPresenter presenter;
    public final List oldList;
    public final List newList;
    /**
     * Picks the type given to newly inserted lists: LOCAL when true, INTERNET otherwise.
     */
    public final boolean local;

    public SongListSyncTask(MusicPresenter presenter, List oldList, List newList, boolean local) {
        this.presenter = presenter;
        this.oldList = oldList;
        this.newList = newList;
        this.local = local;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Objects.requireNonNull(presenter.repository);
        boolean changed = false;
        // Only positions whose id changed are touched. With old [A,B,C] and new [A,C,B], C is
        // handled at index 1 and B at index 2, while A is left alone.
        for (int i = 0; i < newList.size(); i++) {
            if (i >= oldList.size()
                    || !TextUtils.equals(((SongListEntity) oldList.get(i)).getId(), ((SongListEntity) newList.get(i)).getId())) {
                // Looks up the stored entity by its string id instead of saving the passed object.
                QueryBuilder builder = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
                WhereCondition condition = SongListEntityDao.Properties.Id.eq(((SongListEntity) newList.get(i)).getId());
                builder.where(condition, new WhereCondition[0]);
                List list = builder.list();
                if (list != null && list.size() != 0) {
                    // Only the first match gets the new sort index i.
                    SongListEntity entity = (SongListEntity) list.get(0);
                    entity.setSort(i);
                    BaseApp.getInstance().daoSession.getSongListEntityDao().save(entity);
                } else {
                    ((SongListEntity) newList.get(i)).setType(local ? "LOCAL" : "INTERNET");
                    // An id that is not stored is inserted as the passed object, after its type is
                    // set from local.
                    BaseApp.getInstance().daoSession.getSongListEntityDao().insert((SongListEntity) newList.get(i));
                }
                changed = true;
            }
        }
        // The deletion scan runs only when the sizes differ or a position changed. A plain reorder
        // of the same ids reaches it but deletes nothing.
        if (oldList.size() != newList.size() || changed) {
            // delete song lists that are gone from the new list, together with their music links
            for (SongListEntity entity : (List<SongListEntity>) oldList) {
                // An old entry counts as removed when no entry in the new list shares its id; each
                // old entry is compared against the whole new list.
                boolean removed = true;
                for (SongListEntity newEntity : (List<SongListEntity>) newList) {
                    if (TextUtils.equals(entity.getId(), newEntity.getId())) {
                        removed = false;
                        break;
                    }
                }
                if (removed) {
                    QueryBuilder builder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                    // Links are matched on the entity's _id, while lists are matched on their
                    // string id.
                    WhereCondition condition = JoinMusicListDao.Properties.LId.eq(entity.get_id());
                    builder.where(condition, new WhereCondition[0]);
                    List list = builder.list();
                    if (list != null && list.size() != 0) {
                        // The links are deleted first, in one transaction, and then the list
                        // entity itself.
                        BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(list);
                    }
                    BaseApp.getInstance().daoSession.getSongListEntityDao().delete(entity);
                    changed = true;
                }
            }
        }

        // Emitted once, then the stream completes; MusicPresenter reloads only when this is true.
        emitter.onNext(changed);

        emitter.onComplete();
    }
}
