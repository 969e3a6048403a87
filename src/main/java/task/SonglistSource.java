package task;

import com.library.musicplay.greendao.SongListEntity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import mvp.MusicDealPresenter;

/**
 * Song-list action of the action sheet: kind 1 deletes the user's own list, kind 3 removes a
 * collected list; emits whether it was done.
 */
public final class SonglistSource implements ObservableOnSubscribe<Boolean> {
    public static final int DELETE = 1;
    public static final int REMOVE_COLLECTED = 3;

    public final MusicDealPresenter presenter;
    public final SongListEntity songList;
    public final int kind;

    public SonglistSource(MusicDealPresenter presenter, SongListEntity songList, int kind) {
        this.presenter = presenter;
        this.songList = songList;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        // Any kind other than REMOVE_COLLECTED, not only DELETE, deletes the list. The presenter's
        // result is emitted once, then the stream completes.
        emitter.onNext(kind == REMOVE_COLLECTED ? presenter.removeCollectedList(songList) : presenter.deleteSongList(songList));
        emitter.onComplete();
    }
}
