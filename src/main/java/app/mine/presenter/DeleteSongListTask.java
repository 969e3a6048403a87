/*
 * Deletes a batch of song lists from the local database, then sends the same list ids to the
 * repository, reporting through an RxJava emitter. Local lists first lose their join rows, then
 * all entities go in one transaction and a state event is posted. The network call follows only
 * when a user is signed in, and the emitter gets true without waiting for it.
 */
package app.mine.presenter;

import android.text.TextUtils;

import com.selratec.song.app.App;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.SongListEntity;

import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.network.MusicRepository;
import event.MusicStateEvent;
import app.util.EventBusWrapper;
import app.base.BasePresenter;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DeleteSongListTask implements ObservableOnSubscribe {
    public final int mode;
    public final Object target;
    public final Object payload;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // The target must be a SongListPresenter3 and the payload a list of SongListEntity, or the
        // casts throw ClassCastException.
        BasePresenter basePresenter = (SongListPresenter3) this.target;
        List list = (List) this.payload;
        Objects.requireNonNull((MusicRepository) basePresenter.repository);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SongListEntity songListEntity = (SongListEntity) it.next();
            // local lists also lose their song links
            if (TextUtils.equals(songListEntity.getType(), "LOCAL")) {
                QueryBuilder<JoinMusicList> queryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                // Join rows match on the entity's _id, whereas the server string below uses getId.
                WhereCondition listCondition = JoinMusicListDao.Properties.LId.eq(songListEntity.get_id());
                WhereCondition[] noConditions = new WhereCondition[0];
                queryBuilder.where(listCondition, noConditions);
                BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(queryBuilder.list());
            }
        }
        // Runs after the join rows are gone, so no link row is left pointing at a removed local
        // list.
        BaseApp.getInstance().daoSession.getSongListEntityDao().deleteInTx(list);
        EventBusWrapper.getDefault().post(new MusicStateEvent(true));
        App app2 = (App) BaseApp.getInstance();
        Objects.requireNonNull(app2.serviceManager);
        // the server takes the list ids joined by commas
        StringBuffer stringBuffer = new StringBuffer();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            // For ids 5 and 9 the loop builds "5,9,", with a comma after each id.
            stringBuffer.append(((SongListEntity) it2.next()).getId());
            stringBuffer.append(",");
        }
        // Without a signed-in user the server call is skipped, but the local delete is already
        // done.
        if (((App) BaseApp.getInstance()).getUserEntity() != null) {
            Observable sheetDetail = ((MusicRepository) app2.repository).getSheetDetail(((App) BaseApp.getInstance()).getUserEntity().getId(), stringBuffer.toString());
            LoadingHelper.init();
            // The response goes to EmptyStringObserver on the main thread, with errors passed
            // through ErrorConsumer.
            sheetDetail.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptyStringObserver());
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * Argument order differs from field order: obj is the target, obj2 the payload, i the mode.
     */
    public DeleteSongListTask(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }



}
