/*
 * Covers the preview pager reached by Skip on the subscription page. It has six theme pages whose
 * images come from KbdSJPresenter's resource lists, arrow navigation between them, and a
 * subscription dialog opened by tapping a page. Pages are found by their background image rather
 * than by child order, since ViewPager keeps only some pages attached and in no fixed order. The
 * dialog is added straight to the window's decor view, so dialog() looks there and gets null once
 * it is closed.
 */
package com.common.keypro

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.common.keypro.ui.dialog.ViewPagerShowDetailSubscriptionDialog
import com.common.keypro.ui.main.MainActivity
import com.prinerex.keypro.main.font.KbdSJPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PreviewPagerTest : AppTest() {
    private lateinit var activity: MainActivity
    private val pager get() = activity.requireViewById<ViewPager>(R.id.view_pager)

    private fun openPager() {
        activity = launchMain()
        // 2100 ms covers the two second welcome progress, so the subscription page with its Skip
        // button is showing.
        idle(2100)
        activity.requireViewById<View>(R.id.tv_skip).performClick()
        idle()
        assertEquals(R.id.fragment_view_pager_show_detail, destination())
    }

    private fun destination() = navController(activity).currentDestination!!.id

    private fun View.image(id: Int) = shadowOf(requireViewById<ImageView>(id).drawable).createdFromResId

    /** The page built for position i: the one showing that theme's background. */
    private fun page(i: Int): View = pager.children.first { it.image(R.id.iv_bg) == KbdSJPresenter.keyBoardBigBgResList[i] }

    private fun tap(page: Int, id: Int) {
        page(page).requireViewById<View>(id).performClick()
        idle()
    }

    private fun dialog() = (activity.window.decorView as ViewGroup).children
        .filterIsInstance<ViewPagerShowDetailSubscriptionDialog>().singleOrNull()

    @Test
    fun sixPagesWithArrowsFromPageOneAndRightOnLastOpensChooser() {
        openPager()
        assertEquals(6, pager.adapter!!.count)
        val first = page(0)
        assertEquals(KbdSJPresenter.viewpagerCenterResList[0], first.image(R.id.iv_center))
        assertEquals(KbdSJPresenter.keyBoardBottomResList[0], first.image(R.id.iv_bottom))
        // Page one shows no arrows, no subscription label and no t1 to t4 tags, and its tip text
        // differs from the later pages.
        listOf(R.id.iv_left, R.id.iv_right, R.id.tv_sub, R.id.t1, R.id.t2, R.id.t3, R.id.t4)
            .forEach { assertEquals(View.GONE, first.requireViewById<View>(it).visibility) }
        assertEquals(activity.getString(R.string.tap_tips2), first.requireViewById<TextView>(R.id.tv_tips3).text)

        pager.currentItem = 1
        idle()
        assertEquals(View.VISIBLE, page(1).requireViewById<View>(R.id.t1).visibility)
        assertEquals(activity.getString(R.string.tap_tips), page(1).requireViewById<TextView>(R.id.tv_tips3).text)
        tap(1, R.id.iv_right)
        assertEquals(2, pager.currentItem)
        tap(2, R.id.iv_left)
        assertEquals(1, pager.currentItem)
        // From page 1, four right taps reach the last index, 5. A right tap there leaves the pager
        // for the keyboard chooser instead of wrapping around.
        for (i in 1..4) tap(i, R.id.iv_right)
        assertEquals(5, pager.currentItem)
        tap(5, R.id.iv_right)
        assertEquals(R.id.fargment_keyboard_choose, destination())
    }

    @Test
    fun centreTapOpensSubscriptionDialogFromPageOne() {
        openPager()
        // Tapping page one opens no dialog.
        page(0).performClick()
        idle()
        assertNull(dialog())

        pager.currentItem = 2
        idle()
        page(2).performClick()
        idle()
        val shown = dialog()!!
        assertTrue(shown.isShow)
        // The dialog shows the detail background for the tapped position, here index 2.
        assertEquals(KbdSJPresenter.viewPagerDetailBgResList[2], shown.image(R.id.iv_bg))
        shown.requireViewById<View>(R.id.iv_close).performClick()
        assertFalse(shown.isShow)
        assertNull(dialog())

        page(2).performClick()
        idle()
        // While unpaid, the subscribe button leaves the dialog open and the destination unchanged.
        dialog()!!.requireViewById<View>(R.id.btn_sub).performClick()
        idle()
        assertTrue(dialog()!!.isShow)
        assertEquals(R.id.fragment_view_pager_show_detail, destination())

        // With a paid billing client, the same button closes the dialog and navigates to the
        // chooser.
        useBillingClient(PaidBillingClient())
        dialog()!!.requireViewById<View>(R.id.btn_sub).performClick()
        idle()
        assertNull(dialog())
        assertEquals(R.id.fargment_keyboard_choose, destination())
    }
}
