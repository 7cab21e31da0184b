// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api): a product's details,
// built from JSON ("productId"). The stand-in client never hands out any.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

    private final String sku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        sku = new JSONObject(jsonSkuDetails).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
