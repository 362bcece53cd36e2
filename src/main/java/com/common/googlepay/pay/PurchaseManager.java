package com.common.googlepay.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.common.googlepay.BranchManager;
import com.common.googlepay.SubscribeIsSuccessUtil;
import com.common.googlepay.ad.AppBannerAd;
import com.common.googlepay.base.GooglePayConstant;
import com.common.googlepay.thread.GFuture;
import com.common.googlepay.thread.GlobalThreadQueue;

import java.io.IOException;
import java.util.List;

/**
 * The subscription GooglePayConstant.SKU: checks whether it is owned and runs its purchase flow.
 * The futures it returns complete on the main thread.
 */
public class PurchaseManager {

    private static PurchaseManager sInstance;

    public static synchronized PurchaseManager instance() {
        if (sInstance == null) {
            sInstance = new PurchaseManager();
        }
        return sInstance;
    }

    private volatile boolean mSubscribed;

    private PurchaseManager() {
    }

    /** The answer of the last check or successful purchase; false before any. */
    public boolean isSubscribed() {
        return mSubscribed;
    }

    /**
     * Always completes successfully: true when the SKU is owned and purchased, false otherwise,
     * also when billing can't be reached. The listeners run before SubscribeIsSuccessUtil is
     * updated, so they still see the stored status of before (a stored "subscribed" with a false
     * answer is a lost subscription).
     */
    public GFuture<Boolean> checkSubscription() {
        final GFuture<Boolean> future = new GFuture<>();
        GFuture<List<Purchase>> owned;
        try {
            owned = GoogleBillingHelper.getInstance().queryOwnedSubscriptions();
        } catch (IOException e) {
            onChecked(future, false);
            return future;
        }
        owned.addCompletedListener(new GFuture.GFutureListener<List<Purchase>>() {
            @Override
            public void apply(GFuture<List<Purchase>> result) {
                onChecked(future, result.isSuccessful() && ownsSku(result.peek()));
            }
        });
        return future;
    }

    /**
     * Runs the purchase flow of GooglePayConstant.SKU from activity. Completes with the purchases,
     * or fails with a BillingResultException (no SKU details, the flow could not start, or it ended
     * without the SKU purchased, for example with a pending payment). Null when there is no
     * activity to start the flow from.
     */
    public GFuture<List<Purchase>> subscribe(final Activity activity) {
        if (activity == null) {
            return null;
        }
        final GFuture<List<Purchase>> future = new GFuture<>();
        final GoogleBillingHelper helper = GoogleBillingHelper.getInstance();
        try {
            helper.querySkuDetails(GooglePayConstant.SKU).addCompletedListener(new GFuture.GFutureListener<SkuDetails>() {
                @Override
                public void apply(final GFuture<SkuDetails> details) {
                    if (!details.isSuccessful()) {
                        failOnMain(future, details.getException());
                        return;
                    }
                    // The billing flow has to start on the main thread.
                    GlobalThreadQueue.shareInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            launch(helper, activity, details.peek(), future);
                        }
                    });
                }
            });
        } catch (IOException e) {
            failOnMain(future, e);
        }
        return future;
    }

    private void launch(GoogleBillingHelper helper, Activity activity, SkuDetails details,
                        final GFuture<List<Purchase>> future) {
        GFuture<List<Purchase>> purchases;
        try {
            purchases = helper.launchBillingFlow(activity, details);
        } catch (IOException e) {
            failOnMain(future, e);
            return;
        }
        purchases.addCompletedListener(new GFuture.GFutureListener<List<Purchase>>() {
            @Override
            public void apply(final GFuture<List<Purchase>> result) {
                if (!result.isSuccessful() || !ownsSku(result.peek())) {
                    failOnMain(future, result.getException());
                    return;
                }
                setSubscribed(true);
                SubscribeIsSuccessUtil.getInstance().handleSubscribed();
                GlobalThreadQueue.shareInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        future.setResultWithSuccessful(result.peek());
                        BranchManager.logStartTrialEvent(future);
                    }
                });
            }
        });
    }

    private void onChecked(final GFuture<Boolean> future, final boolean subscribed) {
        setSubscribed(subscribed);
        GlobalThreadQueue.shareInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                future.setResultWithSuccessful(subscribed);
                if (subscribed) {
                    SubscribeIsSuccessUtil.getInstance().handleSubscribed();
                } else {
                    SubscribeIsSuccessUtil.getInstance().handleUnsubscribed();
                }
            }
        });
    }

    private void setSubscribed(boolean subscribed) {
        mSubscribed = subscribed;
        AppBannerAd.sSubscribeState = subscribed;
    }

    private static boolean ownsSku(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (GooglePayConstant.SKU.equals(purchase.getSku())
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /** Fails future on the main thread with e, or a BillingResultException carrying its message. */
    private static void failOnMain(final GFuture<List<Purchase>> future, Exception e) {
        final Exception failure = e instanceof BillingResultException ? e
                : new BillingResultException(BillingClient.BillingResponseCode.ERROR, e == null ? null : e.getMessage());
        GlobalThreadQueue.shareInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                future.setResultWithException(failure);
            }
        });
    }
}
