// Stand-in for the Play billing client 3.x: a purchase read from Play's purchase data JSON (only the
// members this project calls).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final JSONObject mJson;

    /** jsonPurchaseInfo holds "productId", "orderId" and "purchaseState" (0 purchased, 4 pending). */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        // The signature is dropped in this stub, whereas the Play billing library's Purchase keeps
        // it and returns it from getSignature().
        mJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getOrderId() {
        return mJson.optString("orderId");
    }

    public int getPurchaseState() {
        switch (mJson.optInt("purchaseState", -1)) {
            case 0:
                return PurchaseState.PURCHASED;
            case 4:
                return PurchaseState.PENDING;
            default:
                return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    /** The answer of BillingClient.queryPurchases. */
    public static class PurchasesResult {
        private final BillingResult mBillingResult;
        private final List<Purchase> mPurchaseList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchaseList) {
            mBillingResult = billingResult;
            mPurchaseList = purchaseList;
        }

        public BillingResult getBillingResult() {
            return mBillingResult;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchaseList;
        }
    }
}
