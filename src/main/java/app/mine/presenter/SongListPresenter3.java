/*
 * Loads song lists for a MusicManagerView in two ways: loadSongLists reads the repository's local
 * lists in an inline task, and reloadSongLists uses a BarRightClickListener built with 11 as the
 * task. Both wrap their task in ObservableCreate, apply the main-thread scheduler and the view's
 * lifecycle binding, and pass the emitted list to onSonglistLoaded. A view must be attached before
 * either call, because its bindToLifecycle is needed to build the chain.
 */
package app.mine.presenter;

import app.playback.Disposable;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import com.library.musicplay.greendao.SongListEntity;
import contract.MusicManagerView;
import app.network.MusicRepository;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import app.ui.BarRightClickListener;
import app.base.BasePresenter;
import api.ApiRepository;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SongListPresenter3 extends BasePresenter<MusicManagerView, MusicRepository> {
    // 异步刷新
    public final void loadSongLists() {
        // The user's own (LOCAL) song lists, read when subscribed.
        io.reactivex.rxjava3.core.ObservableOnSubscribe<List<SongListEntity>> songListRefreshTask = emitter -> {
            // Reads the repository each time the task is subscribed, so every call gets the
            // current lists.
            emitter.onNext(repository.getLocalSongLists());
            emitter.onComplete();
        };
        // Nothing runs until subscribe below attaches the observer.
        Observable call = new ObservableCreate<>(songListRefreshTask);
        LoadingHelper.init();
        Observable observable = call.compose(MainThreadScheduler.INSTANCE);
        MusicManagerView musicManagerView = view;
        observable.compose(musicManagerView.bindToLifecycle())
                .subscribe(new Disposable<List<SongListEntity>>(musicManagerView) {
                     @Override
                     public void onNext(List<SongListEntity> songLists) {
                         ((MusicManagerView) SongListPresenter3.this.view).onSonglistLoaded(songLists);
                     }
                 });
    }
    public final void reloadSongLists() {
        // BarRightClickListener acts as the subscribe task here and receives this presenter.
        BarRightClickListener barRightClickListener = new BarRightClickListener(this, 11);
        Observable call = new ObservableCreate<>(barRightClickListener);
        LoadingHelper.init();
        Observable observable = call.compose(MainThreadScheduler.INSTANCE);
        MusicManagerView musicMgrView = view;
        observable.compose(musicMgrView.bindToLifecycle())
                .subscribe(new Disposable<List<SongListEntity>>(musicMgrView) {
                     @Override
                     public final void onNext(List<SongListEntity> songLists) {
                         ((MusicManagerView) SongListPresenter3.this.view).onSonglistLoaded(songLists);
                     }
                 });
    }
    public SongListPresenter3(MusicRepository musicRepository, ApiRepository api) {
        super(musicRepository, api);
    }
}
