/*
 * Fills the MyZhuYe screen from three sources: collected song lists read from MusicRepository,
 * local song lists emitted by LoadMoreEmitter, and the user's MineData fetched through the
 * repository. Each loader builds an Observable, moves delivery to the main thread with
 * MainThreadScheduler, binds it to the view's lifecycle and forwards the result to a matching view
 * method. Only loadMineData adds ErrorConsumer, and it is skipped when no user is signed in.
 */
package app.mine.presenter;

import app.base.BasePresenter;
import app.mine.view.MyZhuYeView;
import app.network.MusicRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;
import api.ApiRepository;
import app.tasks.LoadMoreEmitter;
import com.selratec.song.app.App;
import com.selratec.song.entity.MineData;
import com.library.musicplay.BaseApp;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

public class MyZhuYePresenter extends BasePresenter<MyZhuYeView, MusicRepository> {


    public MyZhuYePresenter(MusicRepository mOModel, ApiRepository mSModel) {
        super(mOModel, mSModel);
    }

    public void loadSongLists() {

        // The collected (INTERNET) song lists, read when subscribed.
        io.reactivex.rxjava3.core.ObservableOnSubscribe<List<SongListEntity>> source = emitter -> {
            // The repository is queried only when the Observable is subscribed; one list is
            // emitted and the stream completes.
            emitter.onNext(repository.getInternetSongLists());
            emitter.onComplete();
        };
        io.reactivex.rxjava3.core.Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(source);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.bindToLifecycle()).subscribe(new Disposable<List<SongListEntity>>(view) {
                    @Override
                    public void onNext(List<SongListEntity> lists) {
                        MyZhuYePresenter.this.view.showCollSongLists(lists);
                    }
                });
    }

    public void loadLocalSongLists() {

        // LoadMoreEmitter receives this presenter and the code 6; whatever list it emits goes to
        // showLocalSongLists.
        LoadMoreEmitter source = new LoadMoreEmitter(this, 6);
        io.reactivex.rxjava3.core.Observable call = new io.reactivex.rxjava3.internal.operators.observable.ObservableCreate<>(source);
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(view.bindToLifecycle()).subscribe(new Disposable<List<SongListEntity>>(view) {
                    @Override
                    public void onNext(List<SongListEntity> lists) {
                        MyZhuYePresenter.this.view.showLocalSongLists(lists);

                    }
                });
    }


    public void loadMineData() {
        // No signed-in user means no request and no view callback, so the screen keeps what it
        // already shows.
        if (((App) BaseApp.getInstance()).getUserEntity() == null)
            return;
        io.reactivex.rxjava3.core.Observable call = repository.fetchMineData(((App) BaseApp.getInstance()).getUserEntity()
                .getId());
        LoadingHelper.init();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .compose(view.bindToLifecycle()).subscribe(new Disposable<MineData>(view, false) {


                    @Override
                    public void onNext(MineData res) {
                        MyZhuYePresenter.this.view.showMineData(res);
                    }

                });
    }
}
