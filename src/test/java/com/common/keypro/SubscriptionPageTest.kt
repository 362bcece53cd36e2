/*
 * Exercises the first subscription page shown after the welcome screen. It plays the intro clip,
 * and its two steps follow whether the app's keyboard service is enabled. The enabled list is set
 * on the shadow InputMethodManager before launch or before the settings result comes back, and the
 * page reads it again on that return. Step one opens input-method settings. Once the app's input
 * method is enabled, step one is disabled with a blue check and step two, subscribe, is enabled.
 * Subscribe navigates to the chooser only when billing reports paid.
 */
package com.common.keypro

import android.app.Activity
import android.net.Uri
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.common.keypro.ui.main.MainActivity
import com.common.keypro.ui.main.service.KeyboardInputService
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SubscriptionPageTest : AppTest() {
    /**
     * One foreign input method and one naming the app's package and KeyboardInputService, which is
     * the entry the page looks for.
     */
    private val otherIme = InputMethodInfo("com.other.ime", "com.other.ime.Ime", "Other", null)
    private val appIme = InputMethodInfo("com.common.keypro", KeyboardInputService::class.java.name, "KeyPro", null)

    private fun enabledImes(vararg imes: InputMethodInfo) = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(InputMethodManager::class.java)
    ).setEnabledInputMethodInfoList(imes.toList())

    private fun openPage(): MainActivity = launchMain().also {
        idle(2100)
        assertEquals(R.id.fragment_subscription1, navController(it).currentDestination!!.id)
    }

    /**
     * Resource id of the left compound drawable, or null when there is none.
     */
    private fun TextView.leftIcon() = compoundDrawables[0]?.let { shadowOf(it).createdFromResId }

    @Test
    fun pagePlaysIntroAndStepsFollowTheKeyboardAfterSettings() {
        enabledImes(otherIme)
        val activity = openPage()
        val player = activity.requireViewById<PlayerView>(R.id.player_view).player!!
        assertEquals(Uri.parse("asset:///play.mp4"), player.currentMediaItem!!.playbackProperties!!.uri)
        // Any state other than idle shows the clip has been prepared.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)

        val tips = activity.requireViewById<TextView>(R.id.tv_tips2)
        val settings = activity.requireViewById<TextView>(R.id.btn_sub)
        val subscribe = activity.requireViewById<TextView>(R.id.btn_sub2)
        assertEquals(activity.getString(R.string.please_open_setting_and_click_on_keyboard_permission_before_next_step), tips.text)
        assertTrue(settings.isEnabled)
        assertFalse(subscribe.isEnabled)
        assertEquals(R.mipmap.check, settings.leftIcon())
        assertNull(subscribe.leftIcon())

        settings.performClick()
        val started = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", started.intent.action)
        enabledImes(otherIme, appIme)
        // Even RESULT_CANCELED makes the page check the enabled list again, so only the list
        // decides the steps.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(activity.getString(R.string.no_commitment_try_3_day_free_trial_then_188_99_per_year_cancel_anytime), tips.text)
        assertFalse(settings.isEnabled)
        assertTrue(subscribe.isEnabled)
        assertEquals(R.mipmap.check_blue, settings.leftIcon())
        assertEquals(R.mipmap.check, subscribe.leftIcon())
    }

    @Test
    fun subscribeStaysWhenUnpaidAndGoesToChooserWhenPaid() {
        // With the keyboard enabled before launch, the page opens already on step two.
        enabledImes(appIme)
        val activity = openPage()
        val subscribe = activity.requireViewById<TextView>(R.id.btn_sub2)
        assertTrue(subscribe.isEnabled)
        subscribe.performClick()
        idle()
        // While unpaid, the tap leaves the page where it is.
        assertEquals(R.id.fragment_subscription1, navController(activity).currentDestination!!.id)
        useBillingClient(PaidBillingClient())
        subscribe.performClick()
        idle()
        assertEquals(R.id.fargment_keyboard_choose, navController(activity).currentDestination!!.id)
    }

    @Test
    fun skipOpensPreviewPager() {
        val activity = openPage()
        activity.requireViewById<TextView>(R.id.tv_skip).performClick()
        idle()
        assertEquals(R.id.fragment_view_pager_show_detail, navController(activity).currentDestination!!.id)
    }
}
