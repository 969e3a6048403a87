package app.ads3;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Logs the revenue that MAX reports for a paid ad impression: network, unit and value.
 */
public final class RevenueLogListener implements MaxAdRevenueListener {
    /**
     * Stateless, so one shared instance serves every ad.
     */
    public static final RevenueLogListener INSTANCE = new RevenueLogListener();

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The revenue value is logged as MAX reports it, without conversion.
        Log.e("jsdk", "applovin====revenue:" + ad.getNetworkName() + " " + ad.getAdUnitId() + " " + ad.getRevenue());
    }
}
