// Stand-in for Google Play Billing's SkuDetailsParams (com.android.billingclient.api): which
// products of which type a details query asks for.
package com.android.billingclient.api;

import java.util.List;

/**
 * Unlike Play Billing's SkuDetailsParams, this stub offers no getters for the product list or
 * type.
 */
public final class SkuDetailsParams {

    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        this.skusList = skusList;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skusList;
        private String skuType;

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList, skuType);
        }
    }
}
