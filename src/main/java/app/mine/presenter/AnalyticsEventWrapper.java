package app.mine.presenter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.library.musicplay.greendao.MusicEntity;
import reactive.Emitter;
import reactive.ObservableSource;

/**
 * Serves two roles. As a ListenerSet event, kind selects the collector call. As a source, arg1 and
 * arg2 are the presenter and the entity.
 */
public final class AnalyticsEventWrapper implements ObservableSource, ListenerSet.Event {
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public AnalyticsEventWrapper(Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
            // kind 0 and any unknown kind come here. arg1 must be an EventTime and arg2 a
            // DecoderCounters, or the casts throw.
            default:
            {
                DefaultAnalyticsCollector.k((AnalyticsListener.EventTime) this.arg1, (DecoderCounters) this.arg2, (AnalyticsListener) listener);
                return;
            }
            // Only kind 1 reaches this branch, and arg2 must be an Exception.
            case 1: {
                DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) this.arg1, (java.lang.Exception) this.arg2, (AnalyticsListener) listener);
                return;
            }
        }
    }

    @Override
    public final void subscribe(Emitter observer) {
        // subscribe ignores kind. arg1 must be a MusicPresenter and arg2 a MusicEntity.
        MusicPresenter presenter = (MusicPresenter) arg1;
        MusicEntity entity = (MusicEntity) arg2;
        Boolean have= presenter.repository.isMusicDownloaded(entity);
        observer.onNext(have);
        observer.onComplete();
    }
}
