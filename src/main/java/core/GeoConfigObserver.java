package core;

import com.jalretra.youtube.entity.IpEntity;

import app.playback.Disposable;

/**
 * Answer of the second IP lookup of BaseApp.initTracking: kept in the presenter's profile, which
 * is then marked ready for this lookup (also when it failed).
 */
public final class GeoConfigObserver extends Disposable<IpEntity> {
    public final Presenter<?> tracker;

    public GeoConfigObserver(Presenter<?> tracker) {
        super(null);
        this.tracker = tracker;
    }

    @Override
    public void onNext(IpEntity ipEntity) {
        tracker.secondaryLookup = ipEntity;
        tracker.secondLookupDone = true;
        tracker.checkAllReady();
    }

    @Override
    public void onError(Throwable e) {
        tracker.secondLookupDone = true;
        tracker.checkAllReady();
    }
}
