package core;

import com.jalretra.youtube.entity.IpEntity;
import com.library.musicplay.BaseApp;

import app.playback.Disposable;

/**
 * Hands the caller's IP location to the application (its country code then wins over the
 * SIM country in BaseApp.getCountryCode).
 */
public final class GeoIpObserver extends Disposable<IpEntity> {
    public GeoIpObserver() {
        super(null);
    }

    @Override
    public void onNext(IpEntity ipEntity) {
        if (BaseApp.getInstance() != null && ipEntity != null) {
            BaseApp.getInstance().setIpInfo(ipEntity);
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
