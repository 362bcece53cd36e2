/*
 * Robolectric tests for the interstitial and reward ad helpers and WatchAdDialog. No real ads
 * load: each test calls the helpers' ad callbacks (loaded, rewarded, closed, pause, destroy) by
 * hand and uses idle() from AppTest to let queued work run. Each show() returns a GFuture, and the
 * tests check how it ends: success, a reward flag, or cancellation. They also check whether a
 * ProgressDialog is visible while an ad is awaited. The last two tests follow the dialog's close
 * and cancel paths to the start of the Main activity.
 */
package com.common.googlepay

import androidx.fragment.app.FragmentActivity
import com.common.googlepay.ad.GoogleInterstitialAdHelper
import com.common.googlepay.ad.GoogleRewardAdHelper
import com.common.googlepay.ad.WatchAdDialog
import com.common.googlepay.thread.GFuture
import com.common.keypro.AppTest
import com.google.android.gms.ads.reward.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class AdsTest : AppTest() {
    /**
     * These are the default singleton instances; showWithNoAdCancelsWithoutAProgressDialog puts
     * these same objects back into DEFAULT_INSTANCE after clearing it.
     */
    private val interstitial = GoogleInterstitialAdHelper.defaultInstance()
    private val reward = GoogleRewardAdHelper.defaultInstance()
    /**
     * Fixed reward handed to onRewarded; no assertion looks at its type or amount.
     */
    private val item = object : RewardItem {
        override fun getType() = "coins"
        override fun getAmount() = 1
    }

    /**
     * Returns null both when no ProgressDialog is attached and when one is attached but hidden, so
     * one assertNull covers both cases.
     */
    private fun FragmentActivity.progress() =
        supportFragmentManager.fragments.filterIsInstance<ProgressDialog>().firstOrNull()?.takeIf { it.isVisible }

    /**
     * Plays a whole rewarded video: the first idle lets show() reach its waiting state, then load,
     * an optional reward and close follow in that order, and the same future is returned so
     * callers can peek its value.
     */
    private fun <T> watchVideo(future: GFuture<T>, rewarded: Boolean): GFuture<T> {
        idle()
        reward.onRewardedVideoAdLoaded()
        idle()
        if (rewarded) reward.onRewarded(item)
        reward.onRewardedVideoAdClosed()
        return future
    }

    /**
     * Tells a cancellation from a failure: the future is done and not successful, yet carries no
     * exception.
     */
    private fun GFuture<*>.isCanceled() = isDone && !isSuccessful && exception == null

    @Test
    fun interstitialWaitsInProgressDialogUntilClosedOrCanceled() {
        val activity = launchMain()
        val waiting = interstitial.show()
        idle()
        assertSame(waiting, interstitial.show())
        // Cancelling the waiting dialog must cancel the pending future and take the dialog away.
        activity.progress()!!.dialog!!.cancel()
        idle()
        assertTrue(waiting.isCanceled())
        assertNull(activity.progress())

        val shown = interstitial.show()
        idle()
        // On load the progress dialog goes away, and the future succeeds only once the ad is
        // closed.
        interstitial.onAdLoaded()
        idle()
        assertNull(activity.progress())
        interstitial.onAdClosed()
        assertTrue(shown.isSuccessful)
        interstitial.preload()
        idle()
    }

    @Test
    fun showWithNoAdCancelsWithoutAProgressDialog() {
        val activity = launchMain()
        val context = com.common.GooglePay.context
        com.common.GooglePay.context = null
        // With GooglePay.context null and the cached instances cleared, defaultInstance() builds
        // new helpers, and their show() is expected to cancel at once without adding a
        // ProgressDialog.
        val helpers = listOf(GoogleInterstitialAdHelper::class.java, GoogleRewardAdHelper::class.java)
        helpers.forEach { ReflectionHelpers.setStaticField(it, "DEFAULT_INSTANCE", null) }
        try {
            assertTrue(GoogleInterstitialAdHelper.defaultInstance().show().isCanceled())
            assertTrue(GoogleRewardAdHelper.defaultInstance().show().isCanceled())
            idle()
            assertNull(activity.supportFragmentManager.fragments.filterIsInstance<ProgressDialog>().firstOrNull())
        } finally {
            com.common.GooglePay.context = context
            // zip pairs each helper class with the instance saved in this test's fields, which
            // restores both singletons for later tests.
            helpers.zip(listOf(interstitial, reward)).forEach { (type, helper) -> ReflectionHelpers.setStaticField(type, "DEFAULT_INSTANCE", helper) }
        }
    }

    @Test
    fun rewardReportsWhetherRewardedAndFollowsLifecycle() {
        val activity = launchMain()
        val paused = reward.show()
        idle()
        assertSame(paused, reward.show())
        // onPause hides the dialog but leaves the future pending; onDestroy cancels the future
        // that is waiting.
        reward.onPause(activity)
        idle()
        assertNull(activity.progress())
        assertFalse(paused.isDone)
        val destroyed = reward.show()
        reward.onDestroy(activity)
        assertTrue(destroyed.isCanceled())
        idle()
        // The test expects a visible progress dialog again here and cancels it before the two
        // video runs.
        activity.progress()!!.dialog!!.cancel()
        idle()
        // The future's value reports whether onRewarded came before close: false without it, true
        // with it.
        assertEquals(false, watchVideo(reward.show(), rewarded = false).peek())
        assertEquals(true, watchVideo(reward.show(), rewarded = true).peek())
        assertNull(activity.progress())
    }

    @Test
    fun watchAdDialogPassesRewardOnAndCloseGoesToMain() {
        val activity = launchMain()
        val result = WatchAdDialog.showDialog()
        idle()
        val dlg = activity.supportFragmentManager.fragments.filterIsInstance<WatchAdDialog>().single()
        // The play button starts the reward flow, and the dialog's showDialog future takes on its
        // rewarded result.
        dlg.requireView().findViewById<android.view.View>(R.id.dlg_ad_play).performClick()
        watchVideo(result, rewarded = true)
        assertEquals(true, result.peek())

        dlg.requireView().findViewById<android.view.View>(R.id.calorie_base_dialog_button_close).performClick()
        // Closing is expected to start an activity with the Main action and finish the current
        // one.
        assertEquals("com.common.keypro.activity.main.Main", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun interstitialAfterADismissedWatchAdDialogGoesToMain() {
        val activity = launchMain()
        WatchAdDialog.showDialog()
        idle()
        activity.supportFragmentManager.fragments.filterIsInstance<WatchAdDialog>().single().dialog!!.cancel()
        idle()
        // After the dialog is cancelled, an interstitial load and close also lead to Main, and no
        // WatchAdDialog remains.
        interstitial.onAdLoaded()
        idle()
        interstitial.onAdClosed()
        assertEquals("com.common.keypro.activity.main.Main", shadowOf(activity).nextStartedActivity.action)
        assertTrue(activity.supportFragmentManager.fragments.none { it is WatchAdDialog })
    }
}
