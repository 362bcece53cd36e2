/*
 * Checks the subscription check that MainActivity runs on each resume. When the stored status says
 * subscribed but billing no longer reports it, an error note is attached to the decor view. On a
 * later resume with a paid client, the note is hidden and a success dialog appears. Without a
 * stored subscription no note is shown, and a paid resume stores status 1 without showing the
 * success dialog.
 */
package com.common.keypro

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.common.googlepay.SubscribeIsSuccessUtil
import com.common.keypro.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ResumeCheckTest : AppTest() {

    /**
     * awaitStartTasks lets the launch-time work finish before the test changes the billing state.
     */
    private fun start() = launchMain().also { awaitStartTasks() }

    private fun resume(activity: MainActivity) {
        // Pausing and then resuming runs the check again without recreating the activity.
        controllerOf(activity).pause().resume()
        idle()
    }

    /**
     * Depth-first search for a TextView whose text equals the given text; it returns the first
     * match or null.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> children.firstNotNullOfOrNull { it.withText(text) }
        else -> null
    }

    @Test
    fun lostSubscriptionShowsNoteThenSuccessWhenPaidAgain() {
        val activity = start()
        // Stores a subscription locally while the default billing client reports none.
        SubscribeIsSuccessUtil.getInstance().handleSubscribed()
        resume(activity)
        val note = activity.errorDialog!!
        assertTrue(note.isShow)
        assertSame(activity.window.decorView, note.parent)
        assertTrue(note.withText("Note") != null && note.withText(activity.getString(R.string.error_msg)) != null)

        useBillingClient(PaidBillingClient())
        resume(activity)
        assertFalse(note.isShow)
        val success = activity.successDialog!!
        assertTrue(success.isShow)
        assertSame(activity.window.decorView, success.parent)
        assertTrue(success.withText(activity.getString(R.string.success_msg)) != null)
    }

    @Test
    fun noteOnlyAfterAStoredSubscriptionAndItsConfirmOpensPlaySubscriptions() {
        val activity = start()
        assertNull(activity.errorDialog)
        useBillingClient(PaidBillingClient())
        resume(activity)
        assertNull(activity.successDialog)
        assertEquals(1, SubscribeIsSuccessUtil.getInstance().getLocalSubscriptionStatus())

        // Drops the billing client, so the next check finds no subscription to match the stored
        // status.
        useBillingClient(null)
        resume(activity)
        val note = activity.errorDialog!!
        assertTrue(note.isShow)
        // Confirm starts an ACTION_VIEW intent for the store's subscription page and hides the
        // note.
        note.withText(activity.getString(R.string.confirm))!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions?sku=skukeyprogameweek&package=com.common.keypro"), intent.data)
        assertFalse(note.isShow)
    }
}
