package core;

import android.os.Bundle;
import android.text.TextUtils;

import com.library.musicplay.BaseApp;

import app.playback.LoginUtils;
import referrer.ReferrerClient;

/**
 * Result of the install-referrer setup: on success (code 0) the referrer is read, kept in the
 * presenter and stored as pref "REFERRER"; in every case the referrer part of the profile is then
 * marked ready. Codes: 0 ok, 1 service unavailable, 2 feature not supported, 3 developer error,
 * 4 permission error.
 */
public final class ReferrerStarter {
    public final Presenter<?> tracker;
    public final ReferrerClient client;

    public ReferrerStarter(Presenter<?> tracker, ReferrerClient client) {
        this.tracker = tracker;
        this.client = client;
    }

    public void onSetupFinished(int code) {
        if (code == 0) {
            try {
                Bundle details = client.getInstallReferrer();
                String referrer = details != null ? details.getString("install_referrer") : null;
                if (!TextUtils.isEmpty(referrer)) {
                    tracker.referrer = referrer;
                    LoginUtils.putValue(BaseApp.getInstance(), "REFERRER", referrer);
                }
            } catch (Exception ignored) {
            }
            client.endConnection();
        }
        tracker.referrerReady = true;
        tracker.checkAllReady();
    }

    public void onServiceDisconnected() {
        tracker.referrerReady = true;
        tracker.checkAllReady();
    }
}
