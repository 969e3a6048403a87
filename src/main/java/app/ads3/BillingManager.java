package app.ads3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.r0_2;
import com.applovin.impl.nu;
import com.applovin.impl.o10;
import com.gamecore.android.AdUnit;

import app.ads4.BillingConfig;
import app.ads4.PurchaseResultHandler;
import app.listeners.CompletionCallback;
import app.mine.presenter.SongListMusicLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Connects the billing client, queries product details and routes purchase updates to consume or
 * acknowledge.
 */
public final class BillingManager {
    public com.android.billingclient.api.c_2 billingClient;
    public ArrayList listeners;
    public List<AdUnit> products;
    public HashMap purchases;
    public List<com.android.billingclient.api.i_2> subsDetails;
    public List<com.android.billingclient.api.i_2> inAppDetails;
    public Context context;
    public static BillingManager instance;

    public BillingManager(Context context) {
        purchases = new HashMap<>();
        products = new ArrayList<>();
        listeners = new ArrayList<>();

        this.context = context;
        listeners.add(BillingConfig.purchaseListener);
        // Replaces the list created above; this field and BillingConfig now share the same list.
        products = BillingConfig.getInstance().products;
        final com.android.billingclient.api.m_2 listener = (billingResult, purchases1) -> {
            // Updates are handled only when billingResult.a is 0 and a list came with them;
            // anything else is dropped without notice.
            if (billingResult.a == 0 && purchases1 != null) {
                for (int i = 0, length = purchases1.size(); i < length; i++) {
                    Purchase purchase = purchases1.get(i);
                    // Purchases matching no configured product, or arriving while the client is
                    // not ready, are skipped and not retried.
                    AdUnit product = findProduct(purchase.a());
                    if (product == null) {
                        continue;
                    }
                    //消耗品
                    if (product.type == 2) {
                        // Type 2 products are consumed so they can be bought again; every other
                        // type is acknowledged.
                        consumePurchase(purchase, product);
                    } else {
                        //普通/订阅商品确认
                        acknowledgePurchase(purchase, product);
                    }
                }
            }
        };
        com.android.billingclient.api.b_2.a_2 builder = new com.android.billingclient.api.b_2.a_2(context);
        builder.c = listener;
        builder.a = new com.android.billingclient.api.p_2();
        // builder.c and builder.a are assigned just above, so only a null context can throw here.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        Objects.requireNonNull(builder.a);
        com.android.billingclient.api.c_2 client;
        if (builder.c != null) {
            com.android.billingclient.api.p_2 pendingParams = builder.a;
            com.android.billingclient.api.m_2 updatesListener = builder.c;
            client = builder.a() ? new r0_2(pendingParams, context, updatesListener) : new com.android.billingclient.api.c_2(pendingParams, context, updatesListener);
        } else {
            com.android.billingclient.api.p_2 pendingParams = builder.a;
            client = builder.a() ? new r0_2(pendingParams, context) : new com.android.billingclient.api.c_2(pendingParams, context);
        }
        billingClient = client;
        // The connection starts right away; the constructor does not wait for it.
        queryProducts();
    }

    public final AdUnit findProduct(String productId) {
        AdUnit product = null;
        // A null or empty product list returns null without reconnecting.
        if (products == null || products.size() == 0) return null;
        // When c() is false a new connection is started and this lookup returns null.
        if (!billingClient.c()) {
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
        // Only purchaseState 4 is rejected; a missing field defaults to 1 and counts as accepted.
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int state = purchaseState != 4 ? 1 : 2;
        if (state == 1) {
            String purchaseToken = purchase.c();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            com.android.billingclient.api.g_2 consumeParams = new com.android.billingclient.api.g_2();
            consumeParams.a = purchaseToken;
            PurchaseResultHandler handler = new PurchaseResultHandler(this, product, purchase);
            billingClient.b(consumeParams, handler);
        } else {
            // Failure is reported with no order, token or product details.
            notifyListeners(false, product.id, false, null, null, null, 0, 0L);
        }
    }

    //确认非消耗性商品购买
    public final void acknowledgePurchase(Purchase purchase, AdUnit product) {
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int state = purchaseState != 4 ? 1 : 2;
        if (state == 1) {
            // A missing acknowledged flag defaults to true, so such purchases are recorded without
            // an acknowledge call.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                String purchaseToken = purchase.c();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                com.android.billingclient.api.a_2 params = new com.android.billingclient.api.a_2();
                params.a = purchaseToken;
                billingClient.a(params, new o10(this, product, purchase, 1));
            } else {
                // Already acknowledged: record it under the product id and notify right away.
                purchases.put(product.id, purchase);
                notifyListeners(true, product.id, false, purchase.a, purchase.c(), purchase.b, purchase.d(), purchase.b());
            }
        } else {
            // Rejected purchases are not stored in purchases.
            notifyListeners(false, product.id, false, null, null, null, 0, 0L);
        }
    }

    //查询商品
    public final void queryProducts() {
        //查询商品之前检测是否连接
        com.android.billingclient.api.d_2 startConnect = new com.android.billingclient.api.d_2() {
            @Override
            public void a(com.android.billingclient.api.f_2 billingResult) {
                // Nothing is queried unless billingResult.a is 0; a failed connect is only logged.
                if (billingResult.a == 0) {
                    Log.e("jsdk", "===paystartsuccess1");
                    ArrayList<com.android.billingclient.api.n.b_2> productList = new ArrayList<>();
                    for (AdUnit product : products) {
                        // Every non-zero type is queried as inapp; type 0 goes to the subs query
                        // below.
                        if (product.type != 0) {
                            com.android.billingclient.api.n.b_2.a_2 productBuilder = new com.android.billingclient.api.n.b_2.a_2();
                            productBuilder.a = product.productId;
                            productBuilder.b = "inapp";
                            productList.add(productBuilder.a());
                        }
                    }
                    // Queries run only for a non-empty list, as the params builder requires a
                    // product list.
                    if (productList.size() != 0) {
                        com.android.billingclient.api.n.a_2 paramsBuilder = new com.android.billingclient.api.n.a_2();
                        paramsBuilder.a(productList);
                        if (paramsBuilder.a == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        com.android.billingclient.api.n params = new com.android.billingclient.api.n(paramsBuilder);
                        billingClient.d(params, new SongListMusicLoader(BillingManager.this, null));
                        productList.clear();
                    }
                    //查询订阅
                    ArrayList<com.android.billingclient.api.n.b_2> subsList = new ArrayList<>();
                    for (AdUnit product : products) {
                        if (product.type == 0) {
                            com.android.billingclient.api.n.b_2.a_2 productBuilder = new com.android.billingclient.api.n.b_2.a_2();
                            productBuilder.a = product.productId;
                            productBuilder.b = "subs";
                            subsList.add(productBuilder.a());
                        }
                    }
                    if (subsList.size() != 0) {
                        com.android.billingclient.api.n.a_2 paramsBuilder = new com.android.billingclient.api.n.a_2();
                        paramsBuilder.a(subsList);
                        if (paramsBuilder.a == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        com.android.billingclient.api.n params = new com.android.billingclient.api.n(paramsBuilder);
                        billingClient.d(params, new nu(BillingManager.this, null, 5));
                        subsList.clear();
                    }
                    Log.e("jsdk", "===paystartsuccess2");
                    // Ready is announced right after the queries are issued, not when their
                    // results come back.
                    for (CompletionCallback listener : (ArrayList<CompletionCallback>) listeners) {
                        listener.onBillingReady();
                    }
                    // Existing purchases are restored on every successful connect.
                    queryExistingPurchases();
                } else {
                    Log.e("jsdk", "===paystart" + billingResult.a);
                }
            }
        };
        // Each call starts a new connection attempt; findProduct and queryExistingPurchases call
        // this whenever c() is false.
        billingClient.f(startConnect);
    }

    void queryExistingPurchases(){
        if (products == null) return;
        // Reconnecting leads back here, because a successful connect calls queryExistingPurchases.
        if (!billingClient.c()) {
            queryProducts();
            return;
        }
        com.android.billingclient.api.o_2.a_2 params1 = new com.android.billingclient.api.o_2.a_2();
        params1.a = "subs";
        billingClient.e(new com.android.billingclient.api.o_2(params1), new com.applovin.impl.sdk.ad.p_2(this, 10));
        //一次性商品
        com.android.billingclient.api.o_2.a_2 params2 = new com.android.billingclient.api.o_2.a_2();
        params2.a = "inapp";
        billingClient.e(new com.android.billingclient.api.o_2(params2), new com.applovin.impl.sdk.ad.q(this, 10));
    }

    public final void notifyListeners(boolean result, int adid, boolean acknowledge, String orderId, String token, String productId, int quantity, long time) {
        for (CompletionCallback listener : (ArrayList<CompletionCallback>) listeners) {
            listener.onPurchaseUpdated();
        }
    }
}
