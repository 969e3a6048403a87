package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jalretra.youtube.entity.IpEntity;

import java.util.ArrayList;
import java.util.List;

import api.ApiRepository;

/**
 * The application's presenter base (BaseApp.presenter). It holds the API repository of the
 * start-up requests and the device profile that BaseApp.initTracking collects before the
 * first-info request: advertising id, install referrer, the three IP lookups, the location and a
 * Wi-Fi scan. Each part marks itself ready (also on failure or timeout); when all are,
 * {@link #onAllReady()} runs once.
 *
 * @param <V> the type of the attached application
 */
public class Presenter<V> {
    public ApiRepository apiRepository;
    public AppListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String advertisingId;
    public boolean advertisingIdReady;
    public String referrer;
    public boolean referrerReady;

    public IpEntity primaryLookup;
    public IpEntity secondaryLookup;
    public IpEntity tertiaryLookup;
    public boolean firstLookupDone;
    public boolean secondLookupDone;
    public boolean thirdLookupDone;

    public LocationManager locationManager;
    public Location location;
    public boolean locationReady;

    public WifiManager wifiManager;
    public List<ScanResult> scanResults = new ArrayList<>();
    public boolean wifiReady;

    private boolean allReadyDelivered;

    /** Set by BaseApp.initTracking on the app's first launch (sent as the first-info "isfirst"). */
    public boolean firstLaunch;

    /** Keeps the first fix, stops the updates and marks the location ready. */
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            location = fix;
            stopLocationUpdates();
            locationReady = true;
            checkAllReady();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Gives up waiting for a fix. */
    public final Runnable locationTimeout = new Runnable() {
        @Override
        public void run() {
            stopLocationUpdates();
            locationReady = true;
            checkAllReady();
        }
    };

    /** Takes the scan results once the scan finished. */
    public final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.removeCallbacks(wifiTimeout);
            finishWifiScan(context);
        }
    };

    /** Gives up waiting for the scan and takes what the manager has. */
    public final Runnable wifiTimeout = new Runnable() {
        @Override
        public void run() {
            finishWifiScan(null);
        }
    };

    public Presenter() {
    }

    public void attach(AppListener listener) {
        this.listener = listener;
    }

    /** Reads the advertising id; runs on a worker thread. A failure leaves it empty. */
    public void loadAdvertisingId() {
        try {
            Context context = listener != null ? listener.getContext() : null;
            if (context != null) {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null && !info.isLimitAdTrackingEnabled()) {
                    advertisingId = info.getId();
                }
            }
        } catch (Exception ignored) {
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                advertisingIdReady = true;
                checkAllReady();
            }
        });
    }

    /** Runs {@link #onAllReady()} once every part of the profile is ready. */
    public void checkAllReady() {
        if (allReadyDelivered) {
            return;
        }
        if ((advertisingIdReady || advertisingId != null) && referrerReady && firstLookupDone
                && secondLookupDone && thirdLookupDone && locationReady && wifiReady) {
            allReadyDelivered = true;
            onAllReady();
        }
    }

    /**
     * Called once the profile is complete; the subclass sends the first-info request from here
     * (MusicRepository.requestFirstEntity takes the lookups and the location).
     */
    public void onAllReady() {
    }

    private void stopLocationUpdates() {
        handler.removeCallbacks(locationTimeout);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (SecurityException ignored) {
            }
        }
    }

    private void finishWifiScan(Context context) {
        if (wifiReady) {
            return;
        }
        try {
            if (wifiManager != null) {
                List<ScanResult> results = wifiManager.getScanResults();
                if (results != null) {
                    scanResults = results;
                }
            }
        } catch (SecurityException ignored) {
        }
        if (context != null) {
            try {
                context.unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        wifiReady = true;
        checkAllReady();
    }
}
