/*
 * Wraps a Google Play billing client for one activity and reports premium and remove-ads ownership
 * to a PurchaseListener. The expected call order is constructor, then startConnection, then
 * waiting for onBillingSetupFinished before the query or purchase methods are used. Once setup
 * succeeds, it reads owned purchases and pushes both flags to the listener, then fills
 * skuDetailsMap with product details. launchBillingFlow reads that map, and the result of a
 * purchase comes back through onPurchasesUpdated. There, already-acknowledged purchases are
 * reported at once, and other purchases are acknowledged first and reported only if the
 * acknowledgement succeeds. Products are told apart only by whether their SKU contains "premium"
 * or "hazard.remove.ads".
 */
package app.billing;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.talnotec.fitness.loseweightin30days.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class implements Google Play billing.
 * It's intended to be instantiated by any activity that needs to initiate purchases.
 * PurchaseListener is notified when the premium or remove-ads state changes.
 */
public class BillingManager implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Callbacks always receive the full new state, not a delta. They can fire from setup, from the
     * already-owned branch, and from the acknowledgement callback, so a listener may be told the
     * same value more than once.
     */
    public interface PurchaseListener {
        void onPremiumChanged(boolean isPremium);

        void onRemoveAdsChanged(boolean isRemoveAds);
    }

    /**
     * Null until startConnection runs, so isReady and every query method throw
     * NullPointerException if called earlier.
     */
    public BillingClient billingClient;
    /**
     * Keyed by SKU id and written only by the two callbacks in querySkuDetails. Until they run,
     * launchBillingFlow finds nothing.
     */
    public Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    public PurchaseListener listener;
    /**
     * When true, a failed setup reports both flags as false. When false, a failed setup leaves the
     * listener untouched, so whatever state it had is kept.
     */
    public boolean resetOnSetupFailure;
    public AppCompatActivity activity;

    public BillingManager(AppCompatActivity act, PurchaseListener listener, boolean resetOnSetupFailure) {
        activity = act;
        this.listener = listener;
        this.resetOnSetupFailure = resetOnSetupFailure;
    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    /**
     * Kicks off the setup of BillingManager.
     */
    public void startConnection() {
        // Builds a new client on every call and replaces the field, so calling this twice leaves
        // the first client unreferenced.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this).build();
        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        billingClient.startConnection(this);
    }

    /**
     * Checks INAPP first, then SUBS, and returns true at the first acknowledged purchase whose SKU
     * contains "premium". Unacknowledged matches are only logged. A non-OK response or a null list
     * just skips that type. Example: an empty INAPP list and an acknowledged SUBS purchase
     * "app.premium.yearly" give true.
     */
    public boolean hasPremiumPurchase() {
        Purchase.PurchasesResult result1 = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = result1.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().contains("premium")) {
                        if (purchase.isAcknowledged()) {
                            return true;
                        }
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            Log.d("HAHA", "22222222222222222222222");
                        }
                    }
                }
            }
        }

        // A subscription counts the same way as a one-time premium purchase.
        Purchase.PurchasesResult result2 = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result2.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> purchases = result2.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().contains("premium")) {
                        if (purchase.isAcknowledged()) {
                            return true;
                        }
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            Log.d("HAHA", "3333333333333333333333");
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true at the first acknowledged remove-ads purchase. Only INAPP is checked. Any
     * earlier match that is neither acknowledged nor pending is consumed before that point, so it
     * stops counting as owned. Consumption is asynchronous, so this call's result does not wait
     * for it.
     */
    public final boolean consumeStaleRemoveAds() {
        Purchase.PurchasesResult itemPurchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (itemPurchases.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<Purchase> myPurchases = itemPurchases.getPurchasesList();
            if (myPurchases != null) {
                for (Purchase product : myPurchases) {
                    if (product.getSku().contains("hazard.remove.ads")) {
                        if (product.isAcknowledged()) {
                            return true;
                        }
                        if (product.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            Log.d("HAHA", "11111111111111111111");
                            // Neither acknowledged nor pending: consume it
                            complete(Collections.singletonList(product));
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // A null result is ignored entirely, so the listener hears nothing.
        if (null == billingResult) {
            return;
        }

        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (list != null) {
                    for (final Purchase purchase : list) {
                        // Acknowledged purchases need no further call. A SKU containing both
                        // substrings fires both callbacks.
                        if (purchase.isAcknowledged()) {
                            if (purchase.getSku().contains("premium")) {
                                listener.onPremiumChanged(true);
                            }
                            if (purchase.getSku().contains("hazard.remove.ads")) {
                                listener.onRemoveAdsChanged(true);
                            }
                            continue;
                        }
                        // Acknowledgement is asynchronous, so the toast and the listener update
                        // happen later in the callback, and only on OK. The purchase state is not
                        // checked before this request.
                        String purchaseToken = purchase.getPurchaseToken();
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener -> {
                            if (acknowledgePurchaseResponseListener.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (purchase.getSku().contains("premium")) {
                                    Toast.makeText(activity, "Join Premium member successfully!!!", Toast.LENGTH_SHORT).show();
                                    listener.onPremiumChanged(true);
                                }
                                if (purchase.getSku().contains("hazard.remove.ads")) {
                                    Toast.makeText(activity, "Remove ads successfully!!!", Toast.LENGTH_SHORT).show();
                                    listener.onRemoveAdsChanged(true);
                                }
                            } else {
                                Log.e("HAHA", "acknowledgeNonConsumablePurchasesAsync " + acknowledgePurchaseResponseListener.getResponseCode());
                            }
                        });
                    }
                }
                break;
            // A cancelled flow changes no state and notifies no listener.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.e("HAHA", "Canceled");
                break;
            // The store says the item is already owned, so both flags are rebuilt from the
            // owned-purchase queries, the same way as at setup. This may consume a stale
            // remove-ads purchase.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Toast.makeText(activity, "unsuccessful-" + getBillingError(billingResult.getResponseCode()), Toast.LENGTH_SHORT).show();
                boolean premium = hasPremiumPurchase();
                listener.onPremiumChanged(premium);
                boolean removeAds = consumeStaleRemoveAds();
                listener.onRemoveAdsChanged(removeAds);
                break;
            default:
                // Other codes only show a toast, with a name from getBillingError. The listener is
                // not called.
                Toast.makeText(activity, "unsuccessful-" + getBillingError(billingResult.getResponseCode()), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Each token gets its own consume request. Results are only logged, and a failed consume is
     * not retried.
     */
    private void complete(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            String purchaseToken = purchase.getPurchaseToken();
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            ConsumeResponseListener consumeResponseListener = (billingResult, purchaseToken1) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d("HAHA", "Consumed the old purchase that hasn't already been acknowledged");
                } else {
                    Log.d("HAHA", "Error consume the old purchase that hasn't already been acknowledged -> " + billingResult.getResponseCode());
                }
            };
            billingClient.consumeAsync(consumeParams, consumeResponseListener);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // A null result is treated the same as a failure code.
        boolean success = result != null &&
                result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        if (success) {
            // Setup Successful, warm-up cache.
            boolean premium = hasPremiumPurchase();
            listener.onPremiumChanged(premium);
            boolean removeAds = consumeStaleRemoveAds();
            listener.onRemoveAdsChanged(removeAds);
            querySkuDetails();
        } else {
            if (resetOnSetupFailure) {
                listener.onRemoveAdsChanged(false);
                listener.onPremiumChanged(false);
            }
        }
    }

    /**
     * No reconnection is attempted, so later calls go to the same disconnected client.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Sends the same four ids as two queries, one per product type. Both callbacks merge whatever
     * comes back into the one map by SKU, so each product ends up under its own id whichever type
     * it has.
     */
    public final void querySkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add(activity.getString(R.string.txt_premium_monthly));
        skuList.add(activity.getString(R.string.txt_premium_yearly));
        skuList.add(activity.getString(R.string.txt_premium_left_time));
        // Unlike the three premium ids, which come from string resources, this id is a literal. It
        // must match the substring used to detect remove-ads purchases.
        skuList.add("hazard.remove.ads");
        // Each params builder gets its own copy of the id list.
        List<String> ok = new ArrayList<>(skuList);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                        .setSkusList(ok).setType(BillingClient.SkuType.INAPP).build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {
                        for (final SkuDetails skuDetails : skuDetailsList) {
                            skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                    }
                });

        List<String> ok2 = new ArrayList<>(skuList);
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                        .setSkusList(ok2).setType(BillingClient.SkuType.SUBS).build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null) {
                        for (final SkuDetails skuDetails : skuDetailsList) {
                            skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                    }
                });
    }

    /**
     * Turns a response code into a readable name for toasts. Any code not listed gives the
     * fallback text.
     */
    private String getBillingError(int responseCode) {
        String result;
        switch (responseCode) {
            case -2:
                result = "FEATURE_NOT_SUPPORTED";
                break;
            case -1:
                result = "SERVICE_DISCONNECTED";
                break;
            case 0:
                result = "OK";
                break;
            case 1:
                result = "USER_CANCELED";
                break;
            case 2:
                result = "SERVICE_UNAVAILABLE";
                break;
            case 3:
                result = "BILLING_UNAVAILABLE";
                break;
            case 4:
                result = "ITEM_UNAVAILABLE";
                break;
            case 5:
                result = "DEVELOPER_ERROR";
                break;
            case 6:
                result = "ERROR";
                break;
            case 7:
                result = "ITEM_ALREADY_OWNED";
                break;
            case 8:
                result = "ITEM_NOT_OWNED";
                break;
            default:
                result = "Not Know??";
                break;
        }
        return result;
    }

    /**
     * Does nothing when the id has no cached details, for example before the querySkuDetails
     * callbacks arrive or after setup failed. The outcome of the purchase comes back through
     * onPurchasesUpdated.
     */
    public void launchBillingFlow(String purchaseId) {
        SkuDetails skuDetails = skuDetailsMap.get(purchaseId);
        if (skuDetails != null) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingClient.launchBillingFlow(activity, flowParams);
        }
    }
}
