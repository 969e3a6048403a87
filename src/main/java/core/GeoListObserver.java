package core;

import com.jalretra.youtube.entity.IpEntity;

import app.playback.Disposable;

/**
 * Answer of the third IP lookup of BaseApp.initTracking: kept in the presenter's profile, which
 * is then marked ready for this lookup (also when it failed).
 */
public final class GeoListObserver extends Disposable<IpEntity> {
    public final Presenter<?> tracker;

    public GeoListObserver(Presenter<?> tracker) {
        super(null);
        this.tracker = tracker;
    }

    @Override
    public void onNext(IpEntity ipEntity) {
        tracker.tertiaryLookup = ipEntity;
        tracker.thirdLookupDone = true;
        tracker.checkAllReady();
    }

    @Override
    public void onError(Throwable e) {
        tracker.thirdLookupDone = true;
        tracker.checkAllReady();
    }
}
