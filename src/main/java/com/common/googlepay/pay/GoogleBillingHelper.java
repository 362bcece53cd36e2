/*
 * Wraps the Play Billing client in GFuture results for three jobs: reading one subscription sku's
 * details, listing owned subscriptions and running a purchase flow. Each query first calls
 * connect, which hands back the client at once when it is ready, or else completes once setup
 * finishes; the query is then issued inside that listener. A purchase flow parks its future in
 * mPurchaseFuture, and onPurchasesUpdated, which the client calls because this helper is its
 * listener, takes the future out and completes it. Only one flow is tracked at a time, so a newer
 * launch replaces the older future in the slot.
 */
package com.common.googlepay.pay;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.common.GooglePay;
import com.common.googlepay.thread.GFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the billing client (built on first use from GooglePay's context) and connects it on demand.
 * Futures complete on the thread the client answers on; a failed answer becomes a
 * BillingResultException.
 */
public class GoogleBillingHelper implements PurchasesUpdatedListener {

    /**
     * Created on first use inside getInstance, which holds the class lock, so concurrent first
     * callers share one instance.
     */
    private static GoogleBillingHelper sInstance;

    public static synchronized GoogleBillingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleBillingHelper();
        }
        return sInstance;
    }

    /**
     * Built once by client() and reused for every later call; no code here replaces it after
     * creation.
     */
    private BillingClient mBillingClient;
    /** The purchase flow waiting for onPurchasesUpdated. */
    private GFuture<List<Purchase>> mPurchaseFuture;

    private GoogleBillingHelper() {
    }

    /**
     * The details of the subscription sku.
     *
     * @throws IOException when there is no billing client (GooglePay.init has not run)
     */
    public GFuture<SkuDetails> querySkuDetails(final String sku) throws IOException {
        final GFuture<SkuDetails> future = new GFuture<>();
        connect().addCompletedListener(new GFuture.GFutureListener<BillingClient>() {
            @Override
            public void apply(GFuture<BillingClient> connection) {
                // A failed connection passes its own exception on unchanged, for example a
                // BillingResultException with SERVICE_DISCONNECTED.
                if (!connection.isSuccessful()) {
                    future.setResultWithException(connection.getException());
                    return;
                }
                // The request asks for exactly one sku, and only among subscriptions.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku))
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                connection.peek().querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            fail(future, result);
                            return;
                        }
                        // A null list, or one without the requested sku, fails with
                        // ITEM_UNAVAILABLE. For example, asking for "a" and getting back only "b"
                        // fails this way.
                        if (list != null) {
                            for (SkuDetails details : list) {
                                if (sku.equals(details.getSku())) {
                                    future.setResultWithSuccessful(details);
                                    return;
                                }
                            }
                        }
                        future.setResultWithException(new BillingResultException(
                                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No SKU details for " + sku));
                    }
                });
            }
        });
        return future;
    }

    /**
     * The subscriptions the user owns (all purchase states).
     *
     * @throws IOException when there is no billing client (GooglePay.init has not run)
     */
    public GFuture<List<Purchase>> queryOwnedSubscriptions() throws IOException {
        final GFuture<List<Purchase>> future = new GFuture<>();
        connect().addCompletedListener(new GFuture.GFutureListener<BillingClient>() {
            @Override
            public void apply(GFuture<BillingClient> connection) {
                if (!connection.isSuccessful()) {
                    future.setResultWithException(connection.getException());
                    return;
                }
                // This query answers synchronously inside the connection listener, so the future
                // completes before apply returns.
                Purchase.PurchasesResult owned = connection.peek().queryPurchases(BillingClient.SkuType.SUBS);
                if (owned.getBillingResult().getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    fail(future, owned.getBillingResult());
                } else if (owned.getPurchasesList() == null) {
                    future.setResultWithSuccessful(new ArrayList<Purchase>());
                } else {
                    future.setResultWithSuccessful(owned.getPurchasesList());
                }
            }
        });
        return future;
    }

    /**
     * Starts the purchase flow for details from activity (on the main thread). Completes with the
     * purchases that onPurchasesUpdated reports, or fails when the flow can't start or ends without
     * a purchase.
     *
     * @throws IOException when there is no billing client (GooglePay.init has not run)
     */
    public GFuture<List<Purchase>> launchBillingFlow(Activity activity, SkuDetails details) throws IOException {
        BillingClient client = client();
        GFuture<List<Purchase>> future = new GFuture<>();
        // The future is stored before the flow starts, so an onPurchasesUpdated that arrives right
        // after the launch finds it.
        synchronized (this) {
            mPurchaseFuture = future;
        }
        BillingResult result = client.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build());
        // When the flow cannot start, the slot is cleared only if it still holds this future. A
        // launch that replaced it in the meantime keeps its own slot.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            synchronized (this) {
                if (mPurchaseFuture == future) {
                    mPurchaseFuture = null;
                }
            }
            fail(future, result);
        }
        return future;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // The future is read and cleared under the lock, so it completes at most once even when
        // updates arrive again.
        GFuture<List<Purchase>> future;
        synchronized (this) {
            future = mPurchaseFuture;
            mPurchaseFuture = null;
        }
        // Updates that arrive with no flow waiting are ignored.
        if (future == null) {
            return;
        }
        // A user who backs out arrives as USER_CANCELED, which is not OK, so the flow fails with
        // that code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            fail(future, result);
        } else if (purchases == null) {
            future.setResultWithSuccessful(new ArrayList<Purchase>());
        } else {
            future.setResultWithSuccessful(purchases);
        }
    }

    /** Completes with the ready client, or fails when the connection is refused or lost. */
    private GFuture<BillingClient> connect() throws IOException {
        final BillingClient client = client();
        final GFuture<BillingClient> future = new GFuture<>();
        // Because the client is already connected, the future completes here, and listeners added
        // to it run at once on the caller's thread.
        if (client.isReady()) {
            future.setResultWithSuccessful(client);
            return future;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    future.setResultWithSuccessful(client);
                } else {
                    fail(future, result);
                }
            }

            // A disconnect after a successful setup leaves the future as it is, because a GFuture
            // completes only once. Only a disconnect before setup fails it.
            @Override
            public void onBillingServiceDisconnected() {
                future.setResultWithException(new BillingResultException(
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected"));
            }
        });
        return future;
    }

    /**
     * Synchronized so that two first calls at the same moment build only one client. Throws until
     * GooglePay has a context.
     */
    private synchronized BillingClient client() throws IOException {
        if (mBillingClient == null) {
            Context context = GooglePay.Companion.getContext();
            if (context == null) {
                throw new IOException("No billing client: GooglePay.init has not run");
            }
            mBillingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        return mBillingClient;
    }

    /**
     * Keeps the response code and the client's debug message in the exception.
     */
    private static void fail(GFuture<?> future, BillingResult result) {
        future.setResultWithException(new BillingResultException(result.getResponseCode(), result.getDebugMessage()));
    }
}
