/*
 * A subscriber that accepts a list of songs and discards it; it is built with a null view.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

public final class EmptyMusicObserver extends Disposable<List<MusicEntity>> {
    public EmptyMusicObserver() {
        super(null);
    }

    @Override
    public final void onNext(List<MusicEntity> t) {}
}
