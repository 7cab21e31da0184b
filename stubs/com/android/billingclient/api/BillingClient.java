// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api, the 2.x/3.x API
// that app.billing.BillingManager calls). It answers unpaid: setup finishes OK, nobody owns a
// purchase, no product has details, so launchBillingFlow opens nothing. Only a test's own call to
// reportPurchaseForTest makes it report a purchase. b() and a() are the shrunk isReady() and
// endConnection() that MainActivity and PremiumActivity call.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private final PurchasesUpdatedListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Purchases owned, by sku type: only reportPurchaseForTest adds any. */
    private final Map<String, List<Purchase>> owned = new HashMap<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    /** Connects at once: setup finishes OK on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** isReady */
    public boolean b() {
        return isReady();
    }

    /** endConnection */
    public void a() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(ownedOf(skuType)));
    }

    /** No product has details here: the answer is OK with an empty list. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(code), new ArrayList<>()));
    }

    /** Opens no purchase screen: there is nothing to buy. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return result(BillingResponseCode.ITEM_UNAVAILABLE);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = findOwned(params.getPurchaseToken());
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = findOwned(params.getPurchaseToken());
        if (purchase != null) {
            for (List<Purchase> list : owned.values()) {
                list.remove(purchase);
            }
        }
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(result(code), params.getPurchaseToken()));
    }

    /**
     * Test hook, never called by the app: the user is taken to own {@code purchase} (of the given
     * sku type), and the client's PurchasesUpdatedListener is told of it, as after a purchase flow.
     */
    public void reportPurchaseForTest(String skuType, Purchase purchase) {
        ownedOf(skuType).add(purchase);
        purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK),
                Collections.singletonList(purchase));
    }

    private List<Purchase> ownedOf(String skuType) {
        List<Purchase> list = owned.get(skuType);
        if (list == null) {
            list = new ArrayList<>();
            owned.put(skuType, list);
        }
        return list;
    }

    private Purchase findOwned(String purchaseToken) {
        for (List<Purchase> list : owned.values()) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
