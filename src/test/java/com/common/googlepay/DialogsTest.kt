/*
 * Tests for BaseDialog and ProgressDialog shown over the Main activity. They check content and
 * buttons set from objects or resource ids, and the close button's visibility. The click
 * listener's return value decides whether a click dismisses the dialog, and cancelling must be
 * reported. ProgressDialog must update its message, report cancels and close.
 */
package com.common.googlepay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.keypro.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class DialogsTest : AppTest() {
    /**
     * Collects every button index the listener reports, cancellation included.
     */
    private val clicks = mutableListOf<Int>()

    /**
     * The listener returns consume, so true keeps the dialog open after a click and false lets it
     * dismiss.
     */
    private fun show(dlg: BaseDialog, consume: Boolean = false): BaseDialog {
        dlg.setOnButtonClickListener { _, button -> clicks.add(button); consume }
        assertTrue(dlg.show())
        idle()
        return dlg
    }

    private fun BaseDialog.container() = requireView().findViewById<ViewGroup>(R.id.calorie_base_dialog_container)
    private fun BaseDialog.closeButton() = requireView().findViewById<View>(R.id.calorie_base_dialog_button_close)

    @Test
    fun baseDialogShowsContentButtonsAndReportsClicks() {
        // show() must answer false while no activity has been launched.
        assertFalse(BaseDialog().show())
        launchMain()
        val text = TextView(com.common.GooglePay.context)
        val dlg = show(BaseDialog().setContent(text).setButtons("Yes", "No").showCloseButton(true), consume = true)
        assertSame(text, dlg.container().getChildAt(0))
        assertEquals(listOf("Yes", "No"), listOf(dlg.getButton(0)!!.text, dlg.getButton(1)!!.text))
        assertNull(dlg.getButton(2))
        // Indexes outside the two set buttons, either side, give null.
        assertNull(dlg.getButton(-1))
        assertEquals(View.VISIBLE, dlg.closeButton().visibility)
        dlg.getButton(1)!!.performClick()
        idle()
        assertTrue(dlg.dialog!!.isShowing)
        dlg.dialog!!.cancel()
        idle()
        // Cancelling is reported as BUTTON_INDEX_CANCEL after the consumed click on button 1, and
        // the dialog is removed.
        assertEquals(listOf(1, BaseDialog.BUTTON_INDEX_CANCEL), clicks)
        assertFalse(dlg.isAdded)
    }

    @Test
    fun baseDialogFromResourceIdsDismissesOnUnconsumedClick() {
        launchMain()
        // The layout id is inflated into the container and the string id resolves to "Play"; with
        // no showCloseButton call the close button is GONE.
        val dlg = show(BaseDialog().setContent(R.layout.google_dialog_progress).setButtons(R.string.googlepay_play))
        assertTrue(dlg.container().findViewById<View>(R.id.progress_dialog_root) != null)
        assertEquals("Play", dlg.getButton(0)!!.text)
        assertNull(dlg.getButton(1))
        assertEquals(View.GONE, dlg.closeButton().visibility)
        dlg.getButton(0)!!.performClick()
        idle()
        assertEquals(listOf(0), clicks)
        assertFalse(dlg.isAdded)
    }

    @Test
    fun progressDialogShowsMessageAndReportsCancel() {
        launchMain()
        var canceled = 0
        val dlg = ProgressDialog().setMessage("Loading").setCancelListener { canceled++ }
        assertTrue(dlg.show())
        idle()
        val text = dlg.requireView().findViewById<TextView>(R.id.progress_dialog_text)
        assertEquals("Loading", text.text)
        // Setting a message by resource id on the shown dialog updates the same TextView in place.
        dlg.setMessage(R.string.googlepay_close)
        assertEquals("Close", text.text)
        dlg.dialog!!.cancel()
        idle()
        assertEquals(1, canceled)
        // After a cancel the same ProgressDialog can be shown again, and close() removes it.
        assertTrue(dlg.show())
        idle()
        assertTrue(dlg.isVisible)
        dlg.close()
        idle()
        assertFalse(dlg.isAdded)
    }
}
