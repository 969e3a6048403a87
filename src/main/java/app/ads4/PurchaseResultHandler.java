package app.ads4;

import app.ads3.BillingManager;

import com.android.billingclient.api.Purchase;
import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;

import java.util.Iterator;

import app.callback.NativeCallback;

/**
 * Fields are untyped because this class serves two roles. The casts throw ClassCastException if
 * the fields were built for the other role.
 */
public final class PurchaseResultHandler implements NativeCallback {
    public final Object sdk;
    public final Object key;
    public final Object remaining;

    public PurchaseResultHandler(Object sdk, Object key, Object remaining) {
        this.sdk = sdk;
        this.key = key;
        this.remaining = remaining;
    }

    /**
     * Banner role: on failure, showBanner resumes with the same iterator. On success, the key's
     * iterator is dropped.
     */
    @Override
    public void onResult(boolean success) {
        AdSdk sdk = (AdSdk)this.sdk;
        String key = (String)this.key;
        Iterator remaining = (Iterator)this.remaining;
        if (!success) {
            sdk.showBanner(key, remaining, false);
        } else {
            sdk.bannerIterators.remove(key);
        }
    }

    /**
     * Billing role: a zero in field a is treated as success. Failure reports nulls and zeros for
     * all purchase details.
     */
    public void handleBilling(com.android.billingclient.api.f_2 result) {
        final BillingManager manager = (BillingManager)this.sdk;
        AdUnit unit = (AdUnit)this.key;
        final Purchase purchase = (Purchase)this.remaining;
        if (result.a == 0) {
            manager.notifyListeners(true, unit.placement, false, purchase.a, purchase.c(), purchase.b, purchase.d(), purchase.b());
        } else {
            manager.notifyListeners(false, unit.placement, false, null, null, null, 0, 0L);
        }

    }
}
