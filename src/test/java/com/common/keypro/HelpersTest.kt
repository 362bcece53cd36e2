/*
 * Exercises shared helpers: the Boolean branching extensions, the debounced single-click listener
 * with its clickEnable query, the SharedPrefUtils wrapper, and the activity's touch handling that
 * hides the soft keyboard. The debounce state is the top-level triggerLastTime. The tests move it
 * backwards to stand in for elapsed time instead of sleeping. The @After reset keeps one test's
 * taps from blocking the next test.
 */
package com.common.keypro

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.common.keypro.ext.false_
import com.common.keypro.ext.otherwise
import com.common.keypro.ext.true_
import com.common.keypro.utils.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class HelpersTest : AppTest() {

    @After
    fun resetClicks() {
        triggerLastTime = 0L
    }

    @Test
    fun booleanBranches() {
        val ran = mutableListOf<String>()
        // true_ runs its block only when the receiver is true, and false_ only when it is false.
        // otherwise runs its block only when the earlier branch was skipped. So the four calls
        // yield 1, 2, 1, 2, and the log gets t and f from the taken branches and o, o from the
        // skipped ones.
        assertEquals(listOf(1, 2, 1, 2), listOf(true.true_ { ran += "t"; 1 }, false.true_ { ran += "t"; 1 },
            false.false_ { ran += "f"; 1 }, true.false_ { ran += "f"; 1 }).map { it.otherwise { ran += "o"; 2 } })
        assertEquals(listOf("t", "f", "o", "o"), ran)
    }

    @Test
    fun singleClickLetsOneTapThroughPer750ms() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setOnSingleClick { clicks++ }
        view.performClick()
        // The count stays 1 even though the third tap comes 1000 ms after the first, so a dropped
        // tap also restarts the 750 ms window.
        triggerLastTime -= 500
        view.performClick()
        triggerLastTime -= 500
        view.performClick()
        assertEquals(1, clicks)
        val enabled = mutableListOf<Boolean>()
        triggerLastTime -= 750
        // clickEnable reports whether a tap would pass now: true once the window has elapsed,
        // false right after the accepted tap.
        clickEnable { enabled += it }
        view.performClick()
        clickEnable { enabled += it }
        assertEquals(listOf(true, false), enabled)
        triggerLastTime -= 750
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun sharedPrefsWriteReadRemoveClean() {
        val prefs = SharedPrefUtils()
        // Each getter is read with and without a default. readInt("other", "i") reads key i from a
        // second prefs file named other, so it still gives 9 after clean(), which empties only the
        // main file.
        fun read() = listOf(prefs.readInt("i"), prefs.readInt("i", 5), prefs.readLong("l"), prefs.readBoolean("b"),
            prefs.readBoolean("b", true), prefs.readString("s"), prefs.readString("s", null), prefs.readInt("other", "i"))
        assertEquals(listOf(0, 5, 0L, false, true, "", null, 0), read())
        assertTrue(prefs.write("i", 3) && prefs.write("l", 4L) && prefs.write("b", false) && prefs.write("s", "x") && prefs.write("other", "i", 9))
        assertEquals(listOf(3, 3, 4L, false, false, "x", "x", 9), read())
        // The main file is the private prefs named Keypro, so its values are visible to plain
        // SharedPreferences too.
        assertEquals("x", RuntimeEnvironment.getApplication().getSharedPreferences("Keypro", Context.MODE_PRIVATE).getString("s", null))
        prefs.remove("i")
        assertEquals(5, prefs.readInt("i", 5))
        prefs.clean()
        assertEquals(listOf(0, 5, 0L, false, true, "", null, 9), read())
    }

    @Test
    fun touchOutsideTheFocusedEditTextHidesTheKeyboard() {
        val activity = launchMain()
        val edit = EditText(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(edit, 200, 100)
        idle()
        edit.requestFocus()
        shadowOf(activity).setCurrentFocus(edit) // Robolectric's getCurrentFocus answers only what is set here
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(edit, 0)
        val at = IntArray(2).also { edit.getLocationInWindow(it) }
        // x is the field's horizontal middle, 100 of its 200 px; y is measured from the field's
        // top in window coordinates.
        fun touch(y: Int) = SystemClock.uptimeMillis().let {
            activity.dispatchTouchEvent(MotionEvent.obtain(it, it, MotionEvent.ACTION_DOWN, at[0] + 100f, at[1] + y.toFloat(), 0))
        }
        // y 100 lands on the field's bottom edge, which the hit test still counts as inside, so
        // the keyboard stays. y 101 is one pixel past it and hides the keyboard.
        touch(100)
        assertTrue(shadowOf(imm).isSoftInputVisible)
        touch(101)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }
}
