/*
 * Tests for subscription handling. PurchaseManager checks and buys the subscription through
 * GoogleBillingHelper and records the outcome in SubscribeIsSuccessUtil and AppBannerAd. The
 * billing client is swapped with useBillingClient from AppTest; PaidBillingClient stands for an
 * account that holds a purchase. The last test drives SubscribeIsSuccessUtil's status changes
 * directly.
 */
package com.common.googlepay

import android.view.View
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.common.googlepay.ad.AppBannerAd
import com.common.googlepay.base.GooglePayConstant
import com.common.googlepay.pay.BillingResultException
import com.common.googlepay.pay.GoogleBillingHelper
import com.common.googlepay.pay.PurchaseManager
import com.common.keypro.AppTest
import com.common.keypro.PaidBillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BillingTest : AppTest() {
    private val manager = PurchaseManager.instance()
    private val status = SubscribeIsSuccessUtil.getInstance()

    /**
     * Builds a fresh banner for the activity and reads its first child, which is expected to be
     * VISIBLE when unsubscribed and GONE when subscribed.
     */
    private fun bannerVisibility(activity: android.app.Activity) = AppBannerAd(activity).getChildAt(0).visibility

    @Test
    fun unpaidCheckAnswersFalseAndUnpaidOrPendingPurchaseFails() {
        val activity = launchMain()
        // With no client swapped in, the check answers false and a purchase fails with
        // ITEM_UNAVAILABLE, as does the SKU query.
        val check = manager.checkSubscription()
        idle()
        assertFalse(check.peek())
        assertFalse(manager.isSubscribed)
        assertEquals(View.VISIBLE, bannerVisibility(activity))

        val purchase = manager.subscribe(activity)!!
        idle()
        assertFalse(purchase.isSuccessful)
        assertEquals(BillingResponseCode.ITEM_UNAVAILABLE, (purchase.exception as BillingResultException).responseCode)
        assertTrue(GoogleBillingHelper.getInstance().querySkuDetails(GooglePayConstant.SKU).exception is BillingResultException)
        // subscribe gives no future at all when there is no activity.
        assertNull(manager.subscribe(null))

        // A purchase with purchaseState 4 must fail with a BillingResultException and leave the
        // stored status exactly as it was.
        useBillingClient(PaidBillingClient(purchaseState = 4))
        val stored = status.localSubscriptionStatus
        val pending = manager.subscribe(activity)!!
        idle()
        assertTrue(pending.exception is BillingResultException)
        assertFalse(manager.isSubscribed)
        assertEquals(stored, status.localSubscriptionStatus)
    }

    @Test
    fun paidCheckAndPurchaseSucceed() {
        val client = PaidBillingClient()
        useBillingClient(client)
        val activity = launchMain()
        val check = manager.checkSubscription()
        idle()
        assertTrue(check.peek())
        assertTrue(manager.isSubscribed && AppBannerAd.sSubscribeState)
        assertEquals(SubscribeIsSuccessUtil.STATUS_SUBSCRIBED, status.localSubscriptionStatus)
        assertEquals(View.GONE, bannerVisibility(activity))

        // Resetting to unsubscribed first shows that the purchase itself writes STATUS_SUBSCRIBED
        // back.
        status.localSubscriptionStatus = SubscribeIsSuccessUtil.STATUS_UNSUBSCRIBED
        val purchase = manager.subscribe(activity)!!
        idle()
        // A successful purchase's value is the list holding the client's one purchase.
        assertEquals(listOf(client.purchase), purchase.peek())
        assertEquals(SubscribeIsSuccessUtil.STATUS_SUBSCRIBED, status.localSubscriptionStatus)
        assertEquals(GooglePayConstant.SKU, GoogleBillingHelper.getInstance().querySkuDetails(GooglePayConstant.SKU).peek().sku)

        // With the client removed, a new check must clear the banner's subscribed flag.
        useBillingClient(null)
        manager.checkSubscription()
        idle()
        assertFalse(AppBannerAd.sSubscribeState)
    }

    @Test
    fun onlySubscribedStatusMovesToAccountHold() {
        // Unsubscribed stays unsubscribed; only a subscribed status moves to account hold, where
        // repeated unsubscribes keep it until the next subscribe.
        status.handleUnsubscribed()
        assertEquals(SubscribeIsSuccessUtil.STATUS_UNSUBSCRIBED, status.localSubscriptionStatus)
        status.handleSubscribed()
        status.handleUnsubscribed()
        assertTrue(status.isAccountHold)
        status.handleUnsubscribed()
        assertTrue(status.isAccountHold)
        status.handleSubscribed()
        assertEquals(SubscribeIsSuccessUtil.STATUS_SUBSCRIBED, status.localSubscriptionStatus)
    }
}
