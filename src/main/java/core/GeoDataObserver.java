package core;

import com.jalretra.youtube.entity.IpEntity;

import app.playback.Disposable;

/**
 * Answer of the first IP lookup of BaseApp.initTracking: kept in the presenter's profile, which
 * is then marked ready for this lookup (also when it failed).
 */
public final class GeoDataObserver extends Disposable<IpEntity> {
    public final Presenter<?> tracker;

    public GeoDataObserver(Presenter<?> tracker) {
        super(null);
        this.tracker = tracker;
    }

    @Override
    public void onNext(IpEntity ipEntity) {
        tracker.primaryLookup = ipEntity;
        tracker.firstLookupDone = true;
        tracker.checkAllReady();
    }

    @Override
    public void onError(Throwable e) {
        tracker.firstLookupDone = true;
        tracker.checkAllReady();
    }
}
