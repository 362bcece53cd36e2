/*
 * Reports subscription trials and purchases to the Branch SDK and connects Branch sessions to the
 * activity lifecycle. A completed billing future feeds logStartTrialEvent, which takes the first
 * purchase, looks up its SKU details asynchronously and then logs a START_TRIAL and a PURCHASE
 * event with the order id and SKU description. onStart and onNewIntent share one session listener.
 * On success, that listener posts the link's channel to a worker queue, where it is stored as the
 * account's ad channel. Each logging path does nothing when GooglePay has no context.
 */
package com.common.googlepay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.common.GooglePay;
import com.common.googlepay.base.Account;
import com.common.googlepay.base.GooglePayConstant;
import com.common.googlepay.pay.GoogleBillingHelper;
import com.common.googlepay.thread.GFuture;
import com.common.googlepay.thread.GlobalThreadQueue;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.ProductCategory;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BranchManager {

    public static void logStartTrialEvent(final GFuture<List<Purchase>> future) {
        // isSuccessful is checked before peek, so a failed future's value is never read; an empty
        // list returns here instead of failing at get(0).
        if (GooglePay.Companion.getContext() == null || !future.isSuccessful() || future.peek().size() == 0) {
            return;
        }

        // Only the first purchase is reported, even when the future holds several.
        final Purchase purchase = future.peek().get(0);

        try {
            // The lookup is asynchronous and the listener fires only on success, so a failed
            // lookup logs nothing; an IOException thrown while starting the query is printed and
            // dropped.
            GoogleBillingHelper.getInstance().querySkuDetails(purchase.getSku()).addSuccessfulListener(new GFuture.GFutureListener<SkuDetails>() {
                @Override
                public void apply(GFuture<SkuDetails> future) {
                    logStartTrialEvent(purchase, future.peek());
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs START_TRIAL then PURCHASE with the same order id, description and custom property; the
     * context is read again because this may run later from the SKU callback.
     */
    public static void logStartTrialEvent(Purchase purchase, SkuDetails skuDetails) {
        Context context = GooglePay.Companion.getContext();
        if (context == null) {
            return;
        }

        new BranchEvent(BRANCH_STANDARD_EVENT.START_TRIAL)
                .setTransactionID(purchase.getOrderId())
                .setDescription(skuDetails.getDescription())
                .addCustomDataProperty(GooglePayConstant.REGISTRATION_ID, GooglePayConstant.PROPERTY_VALUE)
                .logEvent(context);

        new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .setTransactionID(purchase.getOrderId())
                .setDescription(skuDetails.getDescription())
                .addCustomDataProperty(GooglePayConstant.REGISTRATION_ID, GooglePayConstant.PROPERTY_VALUE)
                .logEvent(context);
    }


    /**
     * The content item's price uses value and currencyType, its product name is the app name and
     * its SKU is transactionId; the other metadata and event fields are fixed literals, and
     * revenue is 1.5 whatever value is.
     */
    public static void purchase(double value, String transactionId, CurrencyType currencyType) {

        BranchUniversalObject buo = new BranchUniversalObject()
                .setCanonicalIdentifier("myprod/1234")
                .setCanonicalUrl("https://test_canonical_url")
                .setTitle("test_title")
                .setContentMetadata(new ContentMetadata()
                        .addCustomMetadata("custom_metadata_key1", "custom_metadata_val1")
                        .addCustomMetadata("custom_metadata_key1", "custom_metadata_val1")
                        .addImageCaptions("image_caption_1", "image_caption2", "image_caption3")
                        .setAddress("Street_Name", "test city", "test_state", "test_country", "test_postal_code")
                        .setRating(5.2, 6.0, 5)
                        .setLocation(-151.67, -124.00)
                        .setPrice(value, currencyType)
                        .setProductBrand("test_prod_brand")
                        .setProductCategory(ProductCategory.APPAREL_AND_ACCESSORIES)
                        .setProductName(GooglePay.Companion.getAppName())
                        .setProductCondition(ContentMetadata.CONDITION.EXCELLENT)
                        .setProductVariant("test_prod_variant")
                        .setQuantity(1.5)
                        .setSku(transactionId)
                        .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT))
                .addKeyWord("keyword1")
                .addKeyWord("keyword2");

        // The content object is built before this check, so a null context discards it without
        // logging.
        Context context = GooglePay.Companion.getContext();
        if (context == null) {
            return;
        }

        new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                .setAffiliation("test_affiliation")
                .setCoupon("Coupon Code")
                .setCurrency(currencyType)
                .setDescription("Customer added item to PURCHASE")
                .setShipping(0.0)
                .setTax(9.75)
                .setRevenue(1.5)
                .setSearchQuery("Test Search query")
                .addCustomDataProperty("Custom_Event_Property_Key1", "Custom_Event_Property_val1")
                .addCustomDataProperty("Custom_Event_Property_Key2", "Custom_Event_Property_val2")
                .addContentItems(buo)
                .logEvent(context);
    }

    /**
     * Strips non-digits from the part before the first dot and keeps the rest. Example
     * "US$1,234.50": firstPart "US$1,234" becomes "1234", lastPart is ".50", giving 1234.5;
     * without a dot, "1,000" gives 1000.
     */
    public static double string2Double(String priceAmount) {
        if (priceAmount.indexOf(".") != -1) {
            String firstPart = priceAmount.substring(0, priceAmount.indexOf("."));
            // lastPart keeps the dot and everything after it unfiltered, so trailing text such as
            // ".99 USD" makes parseDouble throw NumberFormatException.
            String lastPart = priceAmount.substring(priceAmount.indexOf("."));
            firstPart = Pattern.compile("[^0-9]").matcher(firstPart).replaceAll("").trim();
            return Double.parseDouble(firstPart + lastPart);
        } else {
            // Every non-digit is removed, a comma decimal separator included, so "1,99" parses as
            // 199; a string with no digits becomes empty and parseDouble throws.
            priceAmount = Pattern.compile("[^0-9]").matcher(priceAmount).replaceAll("").trim();
            return Double.parseDouble(priceAmount);
        }
    }

    public static void init(Context context) {
        // Obtains the Branch auto instance from the context so the session builders below have an
        // initialized Branch.
        Branch.getAutoInstance(context);
    }

    public static void onStart(Activity activity) {
        // Passes the launching intent's URI so a link that opened the activity reaches Branch; the
        // result arrives in branchReferralInitListener.
        Branch.sessionBuilder(activity)
                .withCallback(branchReferralInitListener)
                .withData(activity.getIntent().getData())
                .init();
    }

    public static void onNewIntent(Activity activity) {
        // Re-initializes the session for a new intent delivered to a running activity, reporting
        // through the same listener.
        Branch.sessionBuilder(activity)
                .withCallback(branchReferralInitListener)
                .reInit();
    }

    /**
     * On success logs the session parameters and stores a non-empty "~channel" value; on error
     * only logs the message.
     */
    private static Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject sessionParams, BranchError branchError) {
            if (branchError == null) {
                Log.d("BRANCH SDK", sessionParams.toString());
                final String channel = sessionParams.optString("~channel", "");
                if (!TextUtils.isEmpty(channel)) {
                    // The account update runs on the global work queue, not inline in the SDK
                    // callback.
                    GlobalThreadQueue.shareInstance().postToWork(new Runnable() {
                        @Override
                        public void run() {
                            Account.INSTANCE.setAdChannel(channel);
                        }
                    });
                }
            } else {
                Log.d("BRANCH SDK", branchError.getMessage());
            }
        }
    };
}
