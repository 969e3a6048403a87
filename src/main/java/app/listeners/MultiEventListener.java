/*
 * Holds two untyped values and a kind that together back two callbacks. As an
 * ObservableOnSubscribe, subscribe either deletes a song list (kind 1) or saves a reordered list
 * of song lists (any other kind), and in both cases emits TRUE and completes. As an item click
 * listener it opens an image preview of a comment's pictures. The database work runs on whichever
 * thread subscribes, because subscribe does it directly before emitting.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.app.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.SongListEntity;
import com.luck.picture.lib.basic.PictureSelector;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import event.MusicStateEvent;
import engine.GlideEngine;
import app.mine.presenter.EmptyStringObserver;
import app.mine.presenter.SongListPresenter;
import app.mine.presenter.SongListPresenter3;
import app.network.MusicRepository;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import app.util.EventBusWrapper;

// kind selects which of the handlers below serves first and second
public final class MultiEventListener implements OnItemClickListener, ObservableOnSubscribe {

    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (kind) {
            case 1:
                SongListPresenter songListRepository = (SongListPresenter) this.first;
                SongListEntity songlistEntity = (SongListEntity) this.second;
                // This only checks that the presenter's repository exists; the server call below
                // uses the app-wide repository instead.
                Objects.requireNonNull((MusicRepository) songListRepository.repository);
                // Both branches delete the same rows: first every JoinMusicListDao row whose LId
                // equals the list's local _id, then the list entity itself. They differ only in
                // the flag carried by MusicStateEvent, which is true for a list of type LOCAL.
                if (TextUtils.equals(songlistEntity.getType(), "LOCAL")) {
                    QueryBuilder builder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                    WhereCondition condition = JoinMusicListDao.Properties.LId.eq(songlistEntity.get_id());
                    // The empty array adds no further conditions to where, so the LId match is the
                    // only filter.
                    WhereCondition[] conditionArr = new WhereCondition[0];
                    builder.where(condition, conditionArr);
                    // For a list whose _id is 5 and that holds three songs, this returns those
                    // three join rows, and deleteInTx removes them in one transaction.
                    List list = builder.list();
                    BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(list);
                    BaseApp.getInstance().daoSession.getSongListEntityDao().deleteInTx(songlistEntity);
                    // The event goes out on the shared event bus right after the local delete,
                    // before the server call below is started.
                    EventBusWrapper.getInstance().post(new MusicStateEvent(true));
                } else {
                    QueryBuilder builder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                    WhereCondition condition = JoinMusicListDao.Properties.LId.eq(songlistEntity.get_id());
                    WhereCondition[] conditionArr = new WhereCondition[0];
                    builder.where(condition, conditionArr);
                    List list = builder.list();
                    BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(list);
                    BaseApp.getInstance().daoSession.getSongListEntityDao().deleteInTx(songlistEntity);
                    EventBusWrapper.getInstance().post(new MusicStateEvent(false));
                }
                // This only checks that serviceManager exists; it is not used in this branch.
                Objects.requireNonNull(((App) BaseApp.getInstance()).serviceManager);
                // The server call uses getId, not the local _id. It is not awaited: TRUE is
                // emitted right away, and its result only reaches EmptyStringObserver and ErrorConsumer.
                Observable call = ((MusicRepository) ((App) BaseApp.getInstance()).repository).removeCollectSheet(
                        ((App) BaseApp.getInstance()).getUserEntity().getId(), songlistEntity.getId());
                LoadingHelper.prepare();
                call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptyStringObserver());
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            default:
                // Here second must be a List of song lists in their new order. Every kind other
                // than 1 saves it locally, and only kind 2 also sends it through serviceManager.
                SongListPresenter3 songListPresenter3 = (SongListPresenter3) this.first;
                ((MusicRepository) songListPresenter3.repository).saveSongListOrder((List) this.second, true);
                // The own lists' new order goes to the backend too (mode 2; mode 3 orders the collected ones).
                if (kind == 2) {
                    ((App) BaseApp.getInstance()).serviceManager.sortSongLists((List) this.second);
                }
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        // Here first is the PingLunActivity and second the list of media handed to the preview,
        // which starts at the tapped index i.
        PingLunActivity activity = (PingLunActivity) this.first;
        ArrayList arrayList = (ArrayList) this.second;
        int i2 = PingLunActivity.ZERO;
        Objects.requireNonNull(activity);
        PictureSelector.create(activity).openPreview().setImageEngine(GlideEngine.InstanceHolder.INSTANCE).setExternalPreviewEventListener(new PingLunActivity.PreviewListener()).startActivityPreview(i, false, arrayList);
    }

    /**
     * kind values: subscribe uses 1 and anything else. onItemClick ignores kind. The types of first and second depend on the handler.
     */
    public final int kind;
    public final Object first, second;

    /**
     * The constructor only stores its arguments; the casts happen in the callbacks, so a
     * mismatched first or second shows up as ClassCastException there.
     */
    public MultiEventListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }



}
