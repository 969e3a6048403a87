/*
 * Loads pages of song lists for a SonglistView from one of three endpoints on model.api: getAlbum,
 * getSongAlbum or getPlaylist. Each method builds the same page request from lastId with a page
 * size of 30, composes MainThreadScheduler and ErrorConsumer, and hands the resulting list to
 * showSonglists. The three methods differ only in the endpoint, so the view cannot tell which one
 * produced a page.
 */
package app.mine.presenter;

import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

import app.base.BasePresenter;
import contract.SonglistView;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.Observable;
import api.ApiRepository;
import app.playback.Disposable;
import app.playback.ErrorConsumer;
import app.playback.LoadingHelper;
import app.playback.MainThreadScheduler;

public final class SongListPresenter4 extends BasePresenter<SonglistView, MusicRepository> {
    public SongListPresenter4(MusicRepository model, ApiRepository repository) {
        super(model, repository);
    }

    public void loadSongLists(int lastId) {
        // The same page size of 30 is used in all three methods; change them together to keep
        // paging consistent.
        Observable call = model.api.getAlbum(model.paramsBuilder.buildPage(lastId, 30));
        // ensureScheduler is called before composing, in the same order as the other presenters.
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .subscribe(new Disposable<List<SongListEntity>>(view) {
                    @Override
                    public void onNext(List<SongListEntity> songListEntities) {
                        SongListPresenter4.this.view.showSonglists(songListEntities);
                    }
                });
    }

    public void loadSongListsByType(int lastId) {
        Observable call = model.api.getSongAlbum(model.paramsBuilder.buildPage(lastId, 30));
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .subscribe(new Disposable<List<SongListEntity>>(view) {
                    @Override
                    public void onNext(List<SongListEntity> songListEntities) {
                        SongListPresenter4.this.view.showSonglists(songListEntities);
                    }
                });
    }

    public void loadSongListsByCategory(int lastId) {
        // Same chain as the two methods above, with getPlaylist as the source.
        Observable call = model.api.getPlaylist(model.paramsBuilder.buildPage(lastId, 30));
        LoadingHelper.ensureScheduler();
        call.compose(MainThreadScheduler.INSTANCE)
                .compose(ErrorConsumer.INSTANCE)
                .subscribe(new Disposable<List<SongListEntity>>(view) {
                    @Override
                    public void onNext(List<SongListEntity> songListEntities) {
                        SongListPresenter4.this.view.showSonglists(songListEntities);
                    }
                });
    }
}
