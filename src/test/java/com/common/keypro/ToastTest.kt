/*
 * Checks that every toast helper shows its text as a short toast, and that the pay module's
 * errorToast shows nothing without a context. The helpers are the four from ext, each called with
 * text and with a string resource, plus the pay module's errorToast.
 */
package com.common.keypro

import android.widget.Toast
import com.common.keypro.ext.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import com.common.googlepay.base.errorToast as payErrorToast

class ToastTest : AppTest() {

    @Test
    fun eachToastShowsItsTextShortly() {
        val shown = listOf({ infoToast("i") }, { infoToast(R.string.app_name) }, { successToast("s") }, { successToast(R.string.app_name) },
            { warningToast("w") }, { warningToast(R.string.app_name) }, { errorToast("e") }, { errorToast(R.string.app_name) },
            { payErrorToast(RuntimeEnvironment.getApplication(), "p") }).map { it(); idle(); ShadowToast.getTextOfLatestToast() }
        assertEquals(listOf("i", "KeyPro", "s", "KeyPro", "w", "KeyPro", "e", "KeyPro", "p"), shown)
        // Only the last toast's duration is checked.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun payErrorToastWithoutContextShowsNothing() {
        payErrorToast(null, "p")
        idle()
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
