// Stand-in for the Play billing client 3.x: the SKUs and type a details query asks for (only the
// members this project calls).
package com.android.billingclient.api;

import java.util.List;

/** Nothing reads the query back (the stand-in answers every query alike), so nothing is kept. */
public final class SkuDetailsParams {

    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String skuType) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
