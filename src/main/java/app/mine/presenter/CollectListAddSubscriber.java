/*
 * Subscriber for a song list result, built with no view, whose only reaction to an emitted entity
 * is writing an error-level log line.
 */
package app.mine.presenter;

import android.util.Log;

import app.playback.Disposable;
import com.library.musicplay.greendao.SongListEntity;

public final class CollectListAddSubscriber extends Disposable<SongListEntity> {
    public CollectListAddSubscriber() {
        super(null);
    }

    @Override
    public final void onNext(SongListEntity songListEntity) {
        Log.e("tlx","====collectListAdd===2======");
    }
}
