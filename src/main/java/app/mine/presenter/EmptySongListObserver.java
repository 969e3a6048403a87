/*
 * A subscriber that ignores each emitted song list entity; its Disposable base gets a null view.
 */
package app.mine.presenter;

import app.playback.Disposable;
import com.library.musicplay.greendao.SongListEntity;

public final class EmptySongListObserver extends Disposable<SongListEntity> {
    public EmptySongListObserver() {
        super(null);
    }

    @Override
    public final void onNext(SongListEntity t) {}
}
