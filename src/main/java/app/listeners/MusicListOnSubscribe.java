package app.listeners;

import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

import app.mine.presenter.MusicPresenter;
import app.network.MusicRepository;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Emits the songs stored on the device (MusicRepository.getMusicList) for
 * MusicPresenter.loadLocalMusic, then completes.
 */
public final class MusicListOnSubscribe implements ObservableOnSubscribe<List<MusicEntity>> {
    public final MusicPresenter presenter;
    public final int kind;

    public MusicListOnSubscribe(MusicPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MusicEntity>> emitter) {
        // The cast requires the presenter's repository to be a MusicRepository. The query runs on
        // each subscription, so resubscribing reloads the list; one list is emitted, then
        // completion.
        List<MusicEntity> musicList = ((MusicRepository) presenter.repository).getMusicList();
        emitter.onNext(musicList);
        emitter.onComplete();
    }
}
