// Stand-in for the Play billing client 3.x: what a purchase flow buys (only the members this
// project calls).
package com.android.billingclient.api;

/** Nothing reads the parameters back (the stand-in fails every flow), so nothing is kept. */
public final class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
