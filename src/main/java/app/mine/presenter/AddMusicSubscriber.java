/*
 * Subscriber for a list of music entities, built with no view, that discards each emitted list;
 * MusicListManager subscribes it after adding a favorite.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

public final class AddMusicSubscriber extends Disposable<List<MusicEntity>> {
    public AddMusicSubscriber() {
        super(null);
    }

    @Override
    public final void onNext(List<MusicEntity> musics) {

    }
}
