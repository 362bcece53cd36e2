// Stand-in for the Play billing client 3.x: a product's details read from Play's JSON (only the
// members this project calls).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final JSONObject mJson;

    /** jsonSkuDetails holds "productId" and "description". */
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        mJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return mJson.optString("productId");
    }

    public String getDescription() {
        return mJson.optString("description");
    }
}
