package app.ads3;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the product details that a query returned: subscriptions in subsDetails, one-time
 * products in inAppDetails. A failed query leaves the stored details as they were.
 */
public final class ProductDetailsStore implements ProductDetailsResponseListener {
    public final BillingManager manager;
    public final boolean subs;

    public ProductDetailsStore(BillingManager manager, boolean subs) {
        this.manager = manager;
        this.subs = subs;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        // 0 is BillingResponseCode.OK. Any other code, or a null list, keeps the details stored
        // before.
        if (billingResult.getResponseCode() != 0 || list == null) {
            Log.e("jsdk", "===payquery" + billingResult.getResponseCode());
            return;
        }
        if (subs) {
            // A copy replaces the whole list; nothing is merged with the earlier results.
            manager.subsDetails = new ArrayList<>(list);
        } else {
            manager.inAppDetails = new ArrayList<>(list);
        }
    }
}
