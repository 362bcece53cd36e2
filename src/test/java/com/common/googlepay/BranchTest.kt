/*
 * Tests for BranchManager. The session callback should store the ad channel in Account.adChannel
 * only when the session succeeds and the channel is non-empty. Trial and purchase logging must not
 * throw on failed or empty purchase futures. string2Double is checked on price strings.
 */
package com.common.googlepay

import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.Purchase
import com.common.googlepay.base.Account
import com.common.googlepay.thread.GFuture
import com.common.googlepay.thread.GlobalThreadQueue
import com.common.keypro.AppTest
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.CurrencyType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class BranchTest : AppTest() {

    /**
     * Fetches the private static init listener by reflection and calls it as Branch would. It then
     * waits up to 5 seconds for a task posted to the work queue after the callback, so the
     * caller's checks come after that point; a timeout is not reported.
     */
    private fun sessionFinished(params: String, error: BranchError? = null) {
        val field = BranchManager::class.java.getDeclaredField("branchReferralInitListener")
        field.isAccessible = true
        (field.get(null) as Branch.BranchReferralInitListener).onInitFinished(JSONObject(params), error)
        val done = CountDownLatch(1)
        GlobalThreadQueue.shareInstance().postToWork { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
    }

    @Test
    fun sessionStoresNonEmptyChannel() {
        val activity = launchMain()
        controllerOf(activity).newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("keypro://open")))
        idle()
        sessionFinished("{\"~channel\":\"facebook\"}")
        assertEquals("facebook", Account.adChannel)
        // Neither an empty channel nor a session ending with an error may overwrite the stored
        // "facebook".
        sessionFinished("{\"~channel\":\"\"}")
        sessionFinished("{\"~channel\":\"google\"}", BranchError("no network", BranchError.ERR_BRANCH_NO_CONNECTIVITY))
        assertEquals("facebook", Account.adChannel)
    }

    @Test
    fun trialAndPurchaseEventsSkipMissingPurchases() {
        // There are no assertions: the test passes if a failed future, an empty purchase list and
        // a direct purchase call all return without throwing.
        BranchManager.logStartTrialEvent(GFuture<MutableList<Purchase>>().apply { setResultWithException(Exception("failed")) })
        BranchManager.logStartTrialEvent(GFuture<MutableList<Purchase>>().apply { setResultWithSuccessful(mutableListOf()) })
        BranchManager.purchase(4.99, "GPA.1", CurrencyType.USD)
    }

    @Test
    fun string2DoubleStripsNonDigitsBeforeTheDot() {
        // "US$1,234.99" loses everything but digits before the dot and parses as 1234.99; a comma
        // after the dot, as in "1.234,56", stays and makes parsing throw.
        assertEquals(1234.99, BranchManager.string2Double("US$1,234.99"), 0.0)
        assertEquals(1200.0, BranchManager.string2Double("1,200"), 0.0)
        assertThrows(NumberFormatException::class.java) { BranchManager.string2Double("free") }
        assertThrows(NumberFormatException::class.java) { BranchManager.string2Double("1.234,56") }
    }
}
