/*
 * Tests the keyboard try-out page opened from the chooser. A tap on its field branches on the
 * keyboard state. If the keyboard is not enabled, the tap opens input-method settings for a
 * result. If it is enabled but not the default, the system input-method picker is shown. If it is
 * enabled and the default, the edit text is focused and the soft keyboard is shown. PickerShadow
 * makes the picker call observable through a static flag that @Before resets.
 */
package com.common.keypro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.common.keypro.ChooserTest.Companion.destination
import com.common.keypro.ChooserTest.Companion.openChooser
import com.common.keypro.ChooserTest.Companion.shownFragment
import com.common.keypro.ui.main.MainActivity
import com.common.keypro.ui.main.fragment.KeyBoardChooseMainFragmentDirections
import com.common.keypro.ui.main.service.KeyboardInputService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

@Config(shadows = [TestKeyboardPageTest.PickerShadow::class])
class TestKeyboardPageTest : AppTest() {

    /** Records the input-method picker, which Robolectric's input-method manager does not. */
    @Implements(InputMethodManager::class)
    class PickerShadow : ShadowInputMethodManager() {
        @Implementation
        fun showInputMethodPicker() {
            pickerShown = true
        }

        companion object {
            var pickerShown = false
        }
    }

    @Before
    fun noPicker() {
        PickerShadow.pickerShown = false
    }

    /**
     * The default argument launches the app and opens the chooser. Passing an activity reuses it
     * to reopen the page after going back.
     */
    private fun openTestPage(activity: MainActivity = openChooser()): MainActivity {
        navController(activity).navigate(KeyBoardChooseMainFragmentDirections.actionFargmentKeyboardChooseToFragmentTestKeyboard())
        idle()
        return activity
    }

    private fun tap(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun backAndDoneReturnToChooser() {
        val activity = openTestPage()
        assertEquals(R.id.fragment_test_keyboard, destination(activity))
        tap(activity, R.id.iv_back)
        assertEquals(R.id.fargment_keyboard_choose, destination(activity))
        openTestPage(activity)
        tap(activity, R.id.btn_sub)
        assertEquals(R.id.fargment_keyboard_choose, destination(activity))
    }

    @Test
    fun fieldTapFollowsTheKeyboardState() {
        val activity = openTestPage()
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // Nothing is enabled yet, so the tap opens settings and not the picker.
        tap(activity, R.id.click_view)
        var settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", settings.action)
        assertFalse(PickerShadow.pickerShown)
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()
        // A cancelled return with the keyboard still disabled starts nothing new.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        tap(activity, R.id.click_view)
        settings = shadowOf(activity).nextStartedActivityForResult.intent

        val service = KeyboardInputService::class.java.name
        imm.setEnabledInputMethodInfoList(listOf(InputMethodInfo(activity.packageName, service, "KeyPro", null)))
        // The keyboard is enabled on return, so the page shows the picker but not the keyboard,
        // since the app is not yet the default.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null)
        idle()
        assertTrue(PickerShadow.pickerShown)
        assertFalse(imm.isSoftInputVisible)

        PickerShadow.pickerShown = false
        // DEFAULT_INPUT_METHOD holds package/service class; matching the app's entry makes it the
        // default.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${activity.packageName}/$service")
        tap(activity, R.id.click_view)
        assertFalse(PickerShadow.pickerShown)
        assertTrue(imm.isSoftInputVisible)
        assertTrue(activity.findViewById<View>(R.id.edittext).hasFocus())
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }
}
