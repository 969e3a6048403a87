package app.mine.presenter;

import android.text.TextUtils;

import com.selratec.song.app.App;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.JoinMusicList;
import com.library.musicplay.greendao.JoinMusicListDao;
import com.library.musicplay.greendao.SongListEntity;

import common.ErrorConsumer;
import common.LoadingHelper;
import common.MainThreadScheduler;
import app.network.MusicRepository;
import event.MusicStateEvent;
import eventbus.EventBusWrapper;
import mvp.BasePresenter;
import query.Condition;
import query.DaoQuery;
import rx.HttpCall;
import rx.TaskEmitter;
import rx.TaskSource;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DeleteSongListTask implements TaskSource, SynchronizationGuard.CriticalSection, ListenerSet.Event, Continuation {
    public final int mode;
    public final Object target;
    public final Object payload;

    @Override
    public final void subscribe(TaskEmitter emitter) {
        BasePresenter basePresenter = (SongSheetPresenter) this.target;
        List list = (List) this.payload;
        Objects.requireNonNull((MusicRepository) basePresenter.repository);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SongListEntity songListEntity = (SongListEntity) it.next();
            // local lists also lose their song links
            if (TextUtils.equals(songListEntity.getType(), "LOCAL")) {
                DaoQuery<JoinMusicList> queryBuilder = BaseApp.getInstance().daoSession.getJoinMusicListDao().queryBuilder();
                Condition listCondition = JoinMusicListDao.Properties.LId.equalTo(songListEntity.get_id());
                Condition[] noConditions = new Condition[0];
                queryBuilder.conditions.add(listCondition, noConditions);
                BaseApp.getInstance().daoSession.getJoinMusicListDao().deleteInTx(queryBuilder.list());
            }
        }
        BaseApp.getInstance().daoSession.getSongListEntityDao().deleteInTx(list);
        EventBusWrapper.getDefault().post(new MusicStateEvent(true));
        App app2 = (App) BaseApp.getInstance();
        Objects.requireNonNull(app2.dataHelper);
        // the server takes the list ids joined by commas
        StringBuffer stringBuffer = new StringBuffer();
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            stringBuffer.append(((SongListEntity) it2.next()).getId());
            stringBuffer.append(",");
        }
        HttpCall sheetDetail = ((MusicRepository) app2.repository).getSheetDetail(((App) BaseApp.getInstance()).getUser().getId(), stringBuffer.toString());
        LoadingHelper.init();
        sheetDetail.b(MainThreadScheduler.INSTANCE).b(ErrorConsumer.INSTANCE).a(new EmptyObserver());
        Boolean bool = Boolean.TRUE;
        io.reactivex.rxjava3.internal.operators.observable.d_2.a_2 createEmitter = (io.reactivex.rxjava3.internal.operators.observable.d_2.a_2) emitter;
        createEmitter.d(bool);
        createEmitter.b();
    }

    public DeleteSongListTask(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final Object execute() {
        return Uploader.d((Uploader) this.target, (TransportContext) this.payload);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 2:
                DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) this.target, (Metadata) this.payload, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.V((AnalyticsListener.EventTime) this.target, (AudioAttributes) this.payload, (AnalyticsListener) obj);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        return ConfigFetchHandler.d((ConfigFetchHandler) this.target, (Date) this.payload, task);
    }
}
