/*
 * Checks the welcome screen. A progress bar and percentage text run from 0 to 100 over about two
 * seconds, after which the app goes to the first subscription page, or to the chooser when billing
 * already reports a subscription. Frames are paused so the animation advances only as the tests
 * move the clock.
 */
package com.common.keypro

import android.widget.ProgressBar
import android.widget.TextView
import com.common.googlepay.pay.PurchaseManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer

class WelcomeTest : AppTest() {

    @Before
    fun framesOnlyWhenTheClockMoves() = ShadowChoreographer.setPaused(true)

    /** Moves the clock frame by frame (one jump would give the animation a single frame). */
    private fun frames(millis: Long) = repeat((millis / 16).toInt()) { idle(16) }

    @Test
    fun progressRunsToHundredInTwoSecondsThenSubscriptionPage() {
        val activity = launchMain()
        val bar: ProgressBar = activity.requireViewById(R.id.progress_bar)
        val text: TextView = activity.requireViewById(R.id.progress_text)
        frames(16)
        assertEquals(0, bar.progress)
        assertEquals("0%", text.text.toString())
        frames(1000)
        assertTrue(bar.progress in 40..60)
        assertEquals("${bar.progress}%", text.text.toString())
        frames(960)
        // At 16 + 992 + 960 = 1968 ms the animation has not finished, so the screen is unchanged.
        // 64 ms more reaches 100% and navigates.
        assertEquals(R.id.fragment_welcome, navController(activity).currentDestination!!.id)
        frames(64)
        assertEquals(100, bar.progress)
        assertEquals("100%", text.text.toString())
        assertEquals(R.id.fragment_subscription1, navController(activity).currentDestination!!.id)
    }

    @Test
    fun aScreenLeftBeforeTheEndDoesNotNavigate() {
        val activity = launchMain()
        frames(1000)
        // The activity is destroyed at about 1 s. Running past 2 s afterwards must not navigate
        // from it or crash.
        controllerOf(activity).pause().stop().destroy()
        frames(1100)
        assertTrue(activity.isDestroyed)
    }

    @Test
    fun subscribedGoesToChooser() {
        useBillingClient(PaidBillingClient())
        val activity = launchMain()
        assertTrue(PurchaseManager.instance().isSubscribed)
        frames(2100)
        assertEquals(R.id.fargment_keyboard_choose, navController(activity).currentDestination!!.id)
    }
}
