package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.selratec.song.activity.activity.PingLunActivity;
import com.selratec.song.app.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.SongListEntity;
import com.luck.picture.lib.basic.PictureSelector;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.dao.QueryBuilder;
import app.dao.WhereCondition;
import app.event.MusicStateEvent;
import app.image.GlideImageEngine;
import app.mine.presenter.EmptyObserver;
import app.mine.presenter.LocalSongListRepository;
import app.mine.presenter.SongListPresenter3;
import app.network.MusicRepository;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import app.rx.Emitter;
import app.rx.HttpCall;
import app.rx.ObservableSource;
import app.util.EventBusWrapper;

// kind selects which of the handlers below serves first and second
public final class MultiEventListener implements OnItemClickListener, ObservableSource, SynchronizationGuard.CriticalSection, ListenerSet.Event {

    @Override
    public void subscribe(Emitter emitter) {
        // kind 1 deletes a songlist and asks the server to drop it; any other value saves a
        // songlist order. Both emit TRUE once and then finish.
        switch (kind) {
            case 1:
                LocalSongListRepository songListRepository = (LocalSongListRepository) this.first;
                SongListEntity songlistEntity = (SongListEntity) this.second;
                Objects.requireNonNull((MusicRepository) songListRepository.repository);
                // Both branches delete the same rows. The only difference is the MusicStateEvent
                // flag, which is true only for type "LOCAL".
                if (TextUtils.equals(songlistEntity.getType(), "LOCAL")) {
                    QueryBuilder builder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                    WhereCondition condition = JoinMusicListDao.Properties.LId.eq(songlistEntity.get_id());
                    WhereCondition[] conditionArr = new WhereCondition[0];
                    // Join rows matching the list's local _id are deleted before the list itself,
                    // so none are left pointing at a removed list.
                    builder.conditions.add(condition, conditionArr);
                    List list = builder.list();
                    BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(list);
                    BaseApp.getInstance().daoSession.getSongListEntityDao().deleteInTx(songlistEntity);
                    EventBusWrapper.getInstance().post(new MusicStateEvent(true));
                } else {
                    QueryBuilder builder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                    WhereCondition condition = JoinMusicListDao.Properties.LId.eq(songlistEntity.get_id());
                    WhereCondition[] conditionArr = new WhereCondition[0];
                    builder.conditions.add(condition, conditionArr);
                    List list = builder.list();
                    BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(list);
                    BaseApp.getInstance().daoSession.getSongListEntityDao().deleteInTx(songlistEntity);
                    EventBusWrapper.getInstance().post(new MusicStateEvent(false));
                }
                Objects.requireNonNull(((App) BaseApp.getInstance()).serviceManager);
                // The server call uses getId, not the local _id. It is not awaited: TRUE is
                // emitted right away, and its result only reaches EmptyObserver and ErrorConsumer.
                HttpCall call = ((MusicRepository) ((App) BaseApp.getInstance()).repository).removeCollectSheet(
                        ((App) BaseApp.getInstance()).getUser().getId(), songlistEntity.getId());
                LoadingHelper.prepare();
                call.compose(MainThreadScheduler.INSTANCE).compose(ErrorConsumer.INSTANCE).subscribe(new EmptyObserver());
                ((ObservableCreate.CreateEmitter) emitter).onNext(Boolean.TRUE);
                ((ObservableCreate.CreateEmitter) emitter).b();
                return;
            default:
                // The order is saved synchronously on the subscribing thread before TRUE is
                // emitted.
                SongListPresenter3 songListPresenter3 = (SongListPresenter3) this.first;
                ((MusicRepository) songListPresenter3.repository).saveSongListOrder((List) this.second, true);
                ((ObservableCreate.CreateEmitter) emitter).onNext(Boolean.TRUE);
                ((ObservableCreate.CreateEmitter) emitter).b();
        }
    }

    /**
     * kind is ignored. The preview opens at the clicked position i within arrayList, so the
     * adapter and the list must share order.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        PingLunActivity activity = (PingLunActivity) this.first;
        ArrayList arrayList = (ArrayList) this.second;
        int i2 = PingLunActivity.ZERO;
        Objects.requireNonNull(activity);
        PictureSelector.create(activity).openPreview().setImageEngine(GlideImageEngine.Holder.INSTANCE).setExternalPreviewEventListener(new PingLunActivity.PreviewListener()).startActivityPreview(i, false, arrayList);
    }

    /**
     * kind values: subscribe uses 1 and anything else; invoke uses 4, 5 and anything else.
     * onItemClick and execute ignore kind. The types of first and second depend on the handler.
     */
    public final int kind;
    public final Object first, second;

    public MultiEventListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object execute() {
        // kind is ignored; first must be an Uploader and second an Iterable.
        return Uploader.g((Uploader) this.first, (Iterable) this.second);
    }

    @Override
    public final void invoke(Object v) {
        // kind 4 passes a PlaybackException, kind 5 a MediaLoadData, and any other value a
        // DecoderCounters as second.
        switch (kind) {
            case 4:
                DefaultAnalyticsCollector.t((AnalyticsListener.EventTime) this.first,
                        (PlaybackException) this.second,
                        (AnalyticsListener) v);
                break;
            case 5:
                DefaultAnalyticsCollector.i((AnalyticsListener.EventTime) this.first,
                        (MediaLoadData) this.second,
                        (AnalyticsListener) v);
                break;
            default:
                DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) this.first,
                        (DecoderCounters) this.second,
                        (AnalyticsListener) v);
        }
    }

}
