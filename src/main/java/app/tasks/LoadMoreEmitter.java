package app.tasks;

import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.SongListEntity;
import com.library.musicplay.greendao.SongListEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import app.mine.presenter.MyZhuYePresenter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Emits the song lists created on the device (type "LOCAL"), in their stored order, for the
 * user's home page (MyZhuYePresenter.loadLocalSongLists), then completes.
 */
public final class LoadMoreEmitter implements ObservableOnSubscribe<List<SongListEntity>> {
    public final MyZhuYePresenter presenter;
    public final int kind;

    public LoadMoreEmitter(MyZhuYePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<List<SongListEntity>> emitter) {
        // The query runs synchronously on whichever thread subscribes, so the caller's scheduler
        // decides where the database is read.
        QueryBuilder<SongListEntity> builder = BaseApp.getInstance().daoSession.getSongListEntityDao().queryBuilder();
        // The empty array means there are no further conditions beyond the type check.
        builder.where(SongListEntityDao.Properties.Type.eq("LOCAL"), new WhereCondition[0]);
        builder.orderAsc(SongListEntityDao.Properties.Sort);
        // Exactly one list is emitted, which is empty when no local song list exists, and then the
        // stream completes.
        emitter.onNext(builder.list());
        emitter.onComplete();
    }
}
