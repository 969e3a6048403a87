/*
 * One callback class with two roles, picked by what the constructor is given. As a NativeCallback
 * it continues a banner waterfall: sdk is an AdSdk, key a placement and remaining the iterator
 * over its untried units. As a billing listener it reports a consume or acknowledge outcome: sdk
 * is a BillingManager, key the purchased AdUnit and remaining the Purchase. Each role casts the
 * untyped fields to its own types, so using an instance in the other role fails with
 * ClassCastException.
 */
package app.ads4;

import app.ads3.BillingManager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.core.gamecore.AdSdk;
import com.gamecore.android.AdUnit;

import java.util.Iterator;

import app.callback.NativeCallback;

public final class PurchaseResultHandler implements NativeCallback, ConsumeResponseListener, AcknowledgePurchaseResponseListener {
    public final Object sdk;
    public final Object key;
    public final Object remaining;

    public PurchaseResultHandler(Object sdk, Object key, Object remaining) {
        this.sdk = sdk;
        this.key = key;
        this.remaining = remaining;
    }

    @Override
    public void onResult(boolean success) {
        AdSdk sdk = (AdSdk)this.sdk;
        String key = (String)this.key;
        Iterator remaining = (Iterator)this.remaining;
        // A failed banner hands the same iterator back to showBanner so the next unit is tried;
        // success drops the placement's saved iterator.
        if (!success) {
            sdk.showBanner(key, remaining, false);
        } else {
            sdk.bannerIterators.remove(key);
        }
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        handleBilling(result);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        handleBilling(result);
    }

    /**
     * Billing role: response code 0 (OK) is treated as success. Failure reports nulls and zeros for
     * all purchase details.
     */
    public void handleBilling(BillingResult result) {
        final BillingManager manager = (BillingManager)this.sdk;
        AdUnit unit = (AdUnit)this.key;
        final Purchase purchase = (Purchase)this.remaining;
        if (result.getResponseCode() == 0) {
            manager.notifyListeners(true, unit.id, false, purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), purchase.getQuantity(), purchase.getPurchaseTime());
        } else {
            manager.notifyListeners(false, unit.id, false, null, null, null, 0, 0L);
        }

    }
}
