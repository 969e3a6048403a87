/*
 * Connects to Google Play Billing, looks up product details for the products configured in
 * BillingConfig, and routes every purchase update to consumption or acknowledgement. The
 * constructor builds the client and calls queryProducts. Its connection callback starts the in-app
 * and subscription detail queries, tells each listener onBillingReady and then calls
 * queryExistingPurchases. Existing purchases and live updates both pass through
 * purchasesUpdatedListener, which matches a purchase to an AdUnit by its first product id and
 * sends type 2 to consumePurchase and other types to acknowledgePurchase. A purchase found already
 * acknowledged is stored in purchases under the unit's id, and listeners are told through
 * notifyListeners.
 */
package app.ads3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gamecore.android.AdUnit;

import app.ads4.BillingConfig;
import app.ads4.PurchaseResultHandler;
import app.callback.CompletionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BillingManager {
    /**
     * Created in the constructor; readiness is checked before lookups and queries, and a client
     * that is not ready is reconnected through queryProducts.
     */
    public BillingClient billingClient;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Raw list read as CompletionCallback; it starts with BillingConfig's purchase listener and
     * receives onBillingReady on each successful connect and onPurchaseUpdated from
     * notifyListeners.
     */
    public ArrayList listeners;
    /**
     * Configured units: type 0 is queried as a subscription, every other type as an in-app
     * product, and type 2 is consumed rather than acknowledged.
     */
    public List<AdUnit> products;
    /**
     * Maps an AdUnit id to its acknowledged Purchase; a later purchase of the same unit replaces
     * the earlier entry.
     */
    public HashMap purchases;
    public List<ProductDetails> subsDetails;
    public List<ProductDetails> inAppDetails;
    public Context context;
    public static BillingManager instance;

    public BillingManager(Context context) {
        purchases = new HashMap<>();
        products = new ArrayList<>();
        listeners = new ArrayList<>();

        this.context = context;
        // Added before the connection starts, so this listener is in place for the first
        // onBillingReady.
        listeners.add(BillingConfig.purchaseListener);
        // Replaces the empty list created above with a reference to the config's own list, so
        // later changes to that list are seen here.
        products = BillingConfig.getInstance().products;
        final PurchasesUpdatedListener listener = (billingResult, purchases1) -> {
            // Updates are handled only when the response code is 0 (OK) and a list came with them;
            // anything else is dropped without notice.
            if (billingResult.getResponseCode() == 0 && purchases1 != null) {
                for (int i = 0, length = purchases1.size(); i < length; i++) {
                    Purchase purchase = purchases1.get(i);
                    // Only the first product id is matched; an empty list passes null, which
                    // TextUtils.equals matches only against a unit whose productId is also null.
                    AdUnit product = findProduct(purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0));
                    // Purchases with no configured unit are skipped, and so is every purchase in
                    // the batch if the client is not ready, since findProduct then returns null.
                    if (product == null) {
                        continue;
                    }
                    //消耗品
                    if (product.type == 2) {
                        consumePurchase(purchase, product);
                    } else {
                        //普通/订阅商品确认
                        acknowledgePurchase(purchase, product);
                    }
                }
            }
        };
        // Kept in a field so queryExistingPurchases can send its query results through the same
        // handling as live updates.
        purchasesUpdatedListener = listener;
        // Pending purchases of one-time products are supported, as the billing library requires.
        BillingClient client = BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient = client;
        // The connection and all queries run asynchronously, so product details are not yet
        // available when the constructor returns.
        queryProducts();
    }

    /**
     * Linear search by productId where the first match wins; returns null for an empty or null
     * list, an unready client, or no match.
     */
    public final AdUnit findProduct(String productId) {
        AdUnit product = null;
        if (products == null || products.size() == 0) return null;
        // When the client is not ready a new connection is started and this lookup returns null.
        if (!billingClient.isReady()) {
            queryProducts();
            return null;
        }
        for (int i = 0, length = products.size(); i < length; i++) {
            AdUnit candidate = products.get(i);
            if (TextUtils.equals(candidate.productId, productId)) {
                product = candidate;
                break;
            }
        }
        return product;
    }

    public final void consumePurchase(Purchase purchase, AdUnit product) {
        // Only a pending purchase (JSON purchaseState 4) is rejected; a missing field counts as
        // purchased.
        int state = purchase.getPurchaseState();
        if (state == Purchase.PurchaseState.PURCHASED) {
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // The consume result goes to a PurchaseResultHandler built with this manager, the unit
            // and the purchase.
            PurchaseResultHandler handler = new PurchaseResultHandler(this, product, purchase);
            billingClient.consumeAsync(consumeParams, handler);
        } else {
            // Any state other than purchased, including pending, goes straight to notifyListeners
            // without consuming.
            notifyListeners(false, product.id, false, null, null, null, 0, 0L);
        }
    }

    //确认非消耗性商品购买
    public final void acknowledgePurchase(Purchase purchase, AdUnit product) {
        int state = purchase.getPurchaseState();
        if (state == Purchase.PurchaseState.PURCHASED) {
            // A missing acknowledged flag reads as true, so such purchases are recorded without
            // an acknowledge call.
            if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                // The acknowledge result goes to the same handler type as consumption; on this
                // path the purchase is not stored in purchases by this method.
                billingClient.acknowledgePurchase(params, new PurchaseResultHandler(this, product, purchase));
            } else {
                purchases.put(product.id, purchase);
                notifyListeners(true, product.id, false, purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), purchase.getQuantity(), purchase.getPurchaseTime());
            }
        } else {
            notifyListeners(false, product.id, false, null, null, null, 0, 0L);
        }
    }

    //查询商品
    public final void queryProducts() {
        //查询商品之前检测是否连接
        BillingClientStateListener startConnect = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Nothing is queried unless the response code is 0 (OK); a failed connect is only
                // logged.
                if (billingResult.getResponseCode() == 0) {
                    Log.e("jsdk", "===paystartsuccess1");
                    ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    // Every non-zero type, including the consumed type 2, is requested as an
                    // in-app product.
                    for (AdUnit product : products) {
                        if (product.type != 0) {
                            productList.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(product.productId).setProductType("inapp").build());
                        }
                    }
                    if (productList.size() != 0) {
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                        // The second argument is false for in-app details and true for the
                        // subscription query below.
                        billingClient.queryProductDetailsAsync(params, new ProductDetailsStore(BillingManager.this, false));
                        productList.clear();
                    }
                    //查询订阅
                    ArrayList<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
                    for (AdUnit product : products) {
                        if (product.type == 0) {
                            subsList.add(QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(product.productId).setProductType("subs").build());
                        }
                    }
                    if (subsList.size() != 0) {
                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(subsList).build();
                        billingClient.queryProductDetailsAsync(params, new ProductDetailsStore(BillingManager.this, true));
                        subsList.clear();
                    }
                    Log.e("jsdk", "===paystartsuccess2");
                    // Runs after both detail queries are started but before their asynchronous
                    // results return, so being ready does not mean details are loaded.
                    for (CompletionCallback listener : (ArrayList<CompletionCallback>) listeners) {
                        listener.onBillingReady();
                    }
                    // Runs on each successful connect, so purchases already owned re-enter the
                    // update listener and acknowledged ones are stored and reported again.
                    queryExistingPurchases();
                } else {
                    Log.e("jsdk", "===paystart" + billingResult.getResponseCode());
                }
            }

            // A lost connection is restored lazily: findProduct and queryExistingPurchases start a
            // new one when the client is not ready.
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("jsdk", "===paydisconnected");
            }
        };
        // Each call starts a new connection attempt; findProduct and queryExistingPurchases call
        // this whenever the client is not ready.
        billingClient.startConnection(startConnect);
    }

    /**
     * A null product list ends the call; an unready client triggers a connect whose success path
     * calls this method again.
     */
    void queryExistingPurchases(){
        if (products == null) return;
        if (!billingClient.isReady()) {
            queryProducts();
            return;
        }
        QueryPurchasesParams params1 = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        // Subscriptions and in-app purchases are queried separately, and both results go to
        // purchasesUpdatedListener, so its response code and null checks apply to them too.
        billingClient.queryPurchasesAsync(params1, (billingResult, list) -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, list));
        //一次性商品
        QueryPurchasesParams params2 = QueryPurchasesParams.newBuilder().setProductType("inapp").build();
        billingClient.queryPurchasesAsync(params2, (billingResult, list) -> purchasesUpdatedListener.onPurchasesUpdated(billingResult, list));
    }

    /**
     * Every registered callback gets onPurchaseUpdated, once per call.
     */
    public final void notifyListeners(boolean result, int adid, boolean acknowledge, String orderId, String token, String productId, int quantity, long time) {
        for (CompletionCallback listener : (ArrayList<CompletionCallback>) listeners) {
            listener.onPurchaseUpdated();
        }
    }
}
