/*
 * Reacts to full-screen ad events by updating app-wide state. After a load it reschedules the
 * app's emojiInitializer task on the app handler. Close and impression events store timestamps,
 * and a reward forwards its data to the app's loadAd. The other events are ignored.
 */
package app.ads.timer;

import android.os.Handler;

import com.core.gamecore.AdSdk;

import com.selratec.song.app.App;
import com.library.musicplay.BaseApp;

import java.util.Objects;

import app.ads4.AdEventListener;
import app.playback.LoginUtils;

//Ad time tracker
public final class AdTimeTracker implements AdEventListener {
    @Override
    public final void onLoaded() {
        App app = (App) BaseApp.getInstance();
        Objects.requireNonNull(app);
        int adDelayTime;
        int interval = BaseApp.getInstance().getFirstEntity().getAdInterval();
        // A non-positive interval falls back to 45000 ms; otherwise seconds become milliseconds,
        // so 30 gives 30000 and, with the extra second below, a 31000 ms delay.
        adDelayTime = interval <= 0 ? 45000 : interval * 1000;
        int delay = adDelayTime + 1000;
        Handler handler = app.handler;
        // Removing pending runs first leaves a single scheduled run after this call, so each load
        // restarts the countdown.
        handler.removeCallbacks(app.emojiInitializer);
        handler.postDelayed(app.emojiInitializer, delay);
    }

    @Override
    public final void onClosed() {
        AdSdk.lastFullScreenClose = System.currentTimeMillis();
    }

    @Override
    public final void onImpression() {
        LoginUtils.putValue(BaseApp.getInstance(), "FULL_AD_TIME", System.currentTimeMillis());
    }

    @Override
    public final void onReward(String data, int order) {
        BaseApp.getInstance().loadAd(data, order, 1);
    }

    @Override
    public final void onShown() {}

    @Override
    public final void onComplete(boolean printStackTrace) {}

    @Override
    public final void onFailed() {}

    @Override
    public final void onResult(String s, boolean filtering) {}

    @Override
    public final void onOpened() {}

    @Override
    public final void onClicked() {}
}
