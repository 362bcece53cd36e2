/*
 * Drives the font and theme chooser. It lists 12 fonts and 6 themes. A tap applies the choice and
 * opens the test keyboard page, or, without a subscription, shows a SubscriptionDialog. A
 * KEYBOARD_TYPE observer records the events posted when a font is applied (KEYBOARD_TEXT) or a
 * theme is applied (KEYBOARD_BG); it is removed after each test. Payment is switched on with
 * PaidBillingClient. The selected positions live in KeyboardInputService's static fields, which
 * AppTest resets.
 */
package com.common.keypro

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.common.keypro.ui.dialog.SubscriptionDialog
import com.common.keypro.ui.main.MainActivity
import com.common.keypro.ui.main.fragment.Subscription1FragmentDirections
import com.common.keypro.ui.main.service.KeyboardInputService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BasePopupView
import com.prinerex.keypro.main.font.KbdSJPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A screen where all 12 fonts and 6 themes are laid out. */
@Config(qualifiers = "w800dp-h1200dp")
class ChooserTest : AppTest() {
    companion object {
        /** The chooser, opened from the subscription page that an unpaid start shows. */
        fun AppTest.openChooser(): MainActivity {
            // The looper runs for 3000 ms so the start screens have reached the subscription page.
            // The navigate action used here is defined from that page.
            val activity = launchMain()
            awaitStartTasks()
            idle(3000)
            navController(activity).navigate(Subscription1FragmentDirections.actionFragmentSubscription1ToFargmentKeyboardChoose())
            idle()
            return activity
        }

        /**
         * The shown fragment is the primary navigation fragment of the nav host's child manager,
         * and both lookups are asserted non-null.
         */
        fun AppTest.shownFragment(activity: MainActivity): Fragment =
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

        fun AppTest.destination(activity: MainActivity) = navController(activity).currentDestination!!.id
    }

    private val events = mutableListOf<String>()
    private val observer = Observer<String> { events += it }

    @Before
    fun observe() {
        // The start tasks must finish first, because that is where LiveEventBus is bound to this
        // test's application.
        awaitStartTasks()
        LiveEventBus.get("KEYBOARD_TYPE", String::class.java).observeForever(observer)
    }

    @After
    fun reset() {
        LiveEventBus.get("KEYBOARD_TYPE", String::class.java).removeObserver(observer)
    }

    /**
     * Popups are found as BasePopupView children of the decor view, so a dismissed popup no longer
     * appears in the list.
     */
    private fun Activity.popups() = (window.decorView as ViewGroup).children.filterIsInstance<BasePopupView>().toList()

    /**
     * This returns a view only for items that are laid out, which the large screen from the
     * class's qualifiers allows for all 12 and 6.
     */
    private fun RecyclerView.item(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView
    private fun lists(activity: MainActivity) = shownFragment(activity).requireView().let {
        it.requireViewById<RecyclerView>(R.id.font_recyclerview) to it.requireViewById<RecyclerView>(R.id.keyboard_recyclerview)
    }
    /**
     * A theme counts as checked only when both of its check marks are visible.
     */
    private fun checked(keyboards: RecyclerView) = (0 until 6).filter {
        keyboards.item(it).findViewById<View>(R.id.iv_check).isVisible && keyboards.item(it).findViewById<View>(R.id.iv_check2).isVisible
    }
    /**
     * Gives the resource id that the dialog's preview drawable was created from.
     */
    private fun preview(dialog: View) = shadowOf(dialog.findViewById<ImageView>(R.id.image).drawable).createdFromResId

    @Test
    fun paidTapsApplyFontAndThemeAndOpenTestPage() {
        val activity = openChooser()
        val (fonts, keyboards) = lists(activity)
        assertEquals(12, fonts.adapter!!.itemCount)
        for (i in 0 until 12) {
            val text = fonts.item(i).findViewById<TextView>(R.id.tv2)
            // Font 0 shows character 10 of the string data for key 1-0-0-0-0. Each other font i
            // shows entry 10 of the array data for 1-i-0-0-0, coloured with font_color(i+1).
            val glyph = if (i == 0) KbdSJPresenter.getStringData("1-0-0-0-0")!![10].toString()
            else KbdSJPresenter.getArrayData("1-$i-0-0-0")!!.getString(10)
            val colour = activity.resources.getIdentifier("font_color${i + 1}", "color", activity.packageName)
            assertEquals(glyph, text.text.toString())
            assertEquals(ContextCompat.getColor(activity, colour), text.currentTextColor)
        }
        // Before any tap, theme 0 is the only one checked.
        assertEquals(listOf(0), checked(keyboards))
        useBillingClient(PaidBillingClient())

        // When paid, tapping font 3 stores that position and goes straight to the test page.
        fonts.item(3).performClick()
        idle()
        assertEquals(3, KeyboardInputService.fontSelectedPos)
        assertEquals(R.id.fragment_test_keyboard, destination(activity))
        navController(activity).popBackStack()
        idle()
        keyboards.item(4).performClick()
        idle()
        assertEquals(4, KeyboardInputService.keyboardSelectedPos)
        // Each applied choice posts one event, in tap order.
        assertEquals(listOf("KEYBOARD_TEXT", "KEYBOARD_BG"), events)
        assertEquals(R.id.fragment_test_keyboard, destination(activity))
        navController(activity).popBackStack()
        idle()
        assertEquals(listOf(4), checked(keyboards))
        // A second tap on theme 4, now selected, adds no event.
        keyboards.item(4).performClick()
        idle()
        assertEquals(2, events.size)
    }

    @Test
    fun unpaidTapShowsSubscriptionDialogThatAppliesOnlyAfterSubscribing() {
        val activity = openChooser()
        val (fonts, keyboards) = lists(activity)
        fonts.item(5).performClick()
        idle()
        val fontDialog = activity.popups().single() as SubscriptionDialog
        // Font 5's dialog previews keboard_bottom1; theme 2's dialog below previews
        // keboard_bottom3.
        assertEquals(R.mipmap.keboard_bottom1, preview(fontDialog))
        // The indicator button closes the dialog.
        fontDialog.findViewById<View>(R.id.iv_indicator_blue).performClick()
        assertTrue(activity.popups().isEmpty())

        keyboards.item(2).performClick()
        idle()
        val dialog = activity.popups().single() as SubscriptionDialog
        assertEquals(R.mipmap.keboard_bottom3, preview(dialog))
        // Without a paid client, subscribing leaves the dialog open and applies nothing: both
        // positions stay 0, no event is posted and the screen does not change.
        dialog.findViewById<View>(R.id.btn_sub).performClick()
        idle()
        assertTrue(dialog.isShow)
        assertEquals(listOf(0, 0), listOf(KeyboardInputService.fontSelectedPos, KeyboardInputService.keyboardSelectedPos))
        assertEquals(emptyList<String>(), events)
        assertEquals(R.id.fargment_keyboard_choose, destination(activity))

        // With PaidBillingClient the purchase completes at once. The same tap then applies theme
        // 2, posts KEYBOARD_BG, opens the test page and closes the dialog.
        useBillingClient(PaidBillingClient())
        dialog.findViewById<View>(R.id.btn_sub).performClick()
        idle()
        assertEquals(2, KeyboardInputService.keyboardSelectedPos)
        assertEquals(listOf("KEYBOARD_BG"), events)
        assertEquals(R.id.fragment_test_keyboard, destination(activity))
        assertTrue(activity.popups().isEmpty())
    }

    @Test
    fun storedThemeIsCheckedAndReplacedByTheTappedOne() {
        // The position is set before launch, and the chooser marks it as the checked theme.
        KeyboardInputService.keyboardSelectedPos = 3
        val activity = openChooser()
        val keyboards = lists(activity).second
        assertEquals(listOf(3), checked(keyboards))
        useBillingClient(PaidBillingClient())
        keyboards.item(0).performClick()
        idle()
        assertEquals(listOf("KEYBOARD_BG"), events)
        navController(activity).popBackStack()
        idle()
        // Back on the chooser, the check has moved from 3 to the tapped theme 0.
        assertEquals(listOf(0), checked(keyboards))
    }
}
