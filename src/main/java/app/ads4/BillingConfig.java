package app.ads4;

import android.util.Log;

import com.gamecore.android.AdUnit;

import java.util.ArrayList;
import java.util.List;

import app.callback.CompletionCallback;

/**
 * The billing products the app offers (shared with BillingManager.products) and the listener that
 * BillingManager always registers first. The listener only logs; it unlocks nothing.
 */
public final class BillingConfig {
    public static BillingConfig instance;

    /**
     * Static, so every BillingManager shares this one listener.
     */
    public static final CompletionCallback purchaseListener = new CompletionCallback() {
        @Override
        public void onBillingReady() {
            Log.d("jsdk", "billing ready");
        }

        @Override
        public void onPurchaseUpdated() {
            Log.d("jsdk", "billing purchase updated");
        }
    };

    public final List<AdUnit> products = new ArrayList<>();

    /**
     * Lazily created. synchronized keeps two threads from creating two instances.
     */
    public static synchronized BillingConfig getInstance() {
        if (instance == null) {
            instance = new BillingConfig();
        }
        return instance;
    }
}
