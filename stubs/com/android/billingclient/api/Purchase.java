// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api). The stand-in client
// never makes one; a test builds it from JSON for BillingClient.reportPurchaseForTest. The JSON
// keys read: "productId", "purchaseToken", "purchaseState" (a PurchaseState value, default
// PURCHASED) and "acknowledged" (default false).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String sku;
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        sku = json.getString("productId");
        purchaseToken = json.getString("purchaseToken");
        purchaseState = json.optInt("purchaseState", PurchaseState.PURCHASED);
        acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
