/*
 * Robolectric tests that run KeyboardInputService as Android does: startKeyboard puts its input
 * view below a focused EditText and starts input on that editor's connection, so every check goes
 * through real touches, drawing and committed text. press taps keys by primary code, draw reads
 * back what FontView paints, and post sends a KEYBOARD_TYPE event. The font and theme choices are
 * static fields of KeyboardInputService, set before startKeyboard or before the post that makes
 * the keyboard re-read them.
 */
package com.prinerex.keypro.main.font

import android.app.Activity
import android.graphics.*
import android.inputmethodservice.KeyboardView
import android.os.SystemClock
import android.view.*
import android.view.inputmethod.*
import android.widget.*
import com.common.keypro.AppTest
import com.common.keypro.R
import com.common.keypro.ui.main.model.KeyDataBean
import com.common.keypro.ui.main.service.KeyboardInputService
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.*
import java.lang.reflect.Proxy

class KeyboardTest : AppTest() {
    private lateinit var service: ServiceController<KeyboardInputService>
    private lateinit var edit: EditText
    private lateinit var input: View
    private lateinit var fontView: FontView

    /** The keyboard service as Android starts it, its input view on screen below a focused editor. */
    private fun startKeyboard() {
        awaitStartTasks()
        val activity = track(Robolectric.buildActivity(Activity::class.java)).setup().windowFocusChanged(true).get()
        service = Robolectric.buildService(KeyboardInputService::class.java).create()
        val ime = service.get()
        // Robolectric attaches services to the application's context; on a device the service's
        // inflater is bound to the service, which FontView relies on.
        ReflectionHelpers.setField(ime, "mInflater", ime.layoutInflater.cloneInContext(ime))
        edit = EditText(activity)
        // Comes after the inflater swap, so FontView is inflated with the service as its context.
        input = ime.onCreateInputView()!!
        // Laying both views out in the activity gives FontView a real size, which draw() needs
        // because a bitmap cannot be 0 by 0.
        activity.setContentView(LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; addView(edit); addView(input) })
        edit.requestFocus()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(edit.onCreateInputConnection(EditorInfo()), EditorInfo())
        idle()
        fontView = input.findViewById<FontView>(R.id.font_view)!!
    }

    @After
    fun stopKeyboard() {
        if (::service.isInitialized) service.destroy()
    }

    private fun press(vararg codes: Int) = codes.forEach { code ->
        val key = fontView.keyboard.keys.first { it.codes[0] == code }
        val t = SystemClock.uptimeMillis()
        // Down and up with one timestamp at the key's centre, in FontView's own coordinates, make
        // a plain tap; idle() lets it finish before the next key.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) fontView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, key.x + key.width / 2f, key.y + key.height / 2f, 0))
        idle()
    }

    /** Draws the keyboard: the key labels drawn, and the canvas record naming the key images. */
    private fun draw(): Pair<List<String>, String> {
        val canvas = Canvas(Bitmap.createBitmap(fontView.width, fontView.height, Bitmap.Config.ARGB_8888))
        fontView.draw(canvas)
        val drawn = shadowOf(canvas)
        // first holds the labels in draw order (the letter layout starts with "q"); second is the
        // canvas description, searched for image names such as mipmap/iv_space_s2.
        return (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it).text } to drawn.description
    }

    private fun post(type: String) {
        LiveEventBus.get<String>("KEYBOARD_TYPE").postAcrossProcess(type)
        idle()
    }

    private val text get() = edit.text.toString()

    @Test
    fun keyboardDrawsAndCommitsTheSelectedFontOnTheSelectedTheme() {
        // Positions are zero-based: theme 1 gives keyboard_bottom_bg2 and iv_space_s2, theme 4
        // gives bg5 and s5.
        KeyboardInputService.keyboardSelectedPos = 1
        KeyboardInputService.fontSelectedPos = 1
        startKeyboard()
        assertEquals(R.mipmap.keyboard_bottom_bg2, shadowOf(input.background).createdFromResId)
        assertEquals(KbdSJPresenter.getAbcData()[1], fontView.keyBoardBean)
        assertEquals("𝐪", draw().first[0])
        assertTrue(draw().second.contains("mipmap/iv_space_s2"))
        press(10)
        assertEquals("𝐚", text)

        // Setting the field alone changes nothing on screen; the KEYBOARD_TEXT post makes the
        // keyboard redraw with plain letters.
        KeyboardInputService.fontSelectedPos = 0
        post("KEYBOARD_TEXT")
        assertEquals("qwertyuiopasdfghjklzxcvbnm", draw().first.take(26).joinToString(""))
        press(10)
        assertEquals("𝐚a", text)

        KeyboardInputService.keyboardSelectedPos = 4
        post("KEYBOARD_BG")
        assertEquals(R.mipmap.keyboard_bottom_bg5, shadowOf(input.background).createdFromResId)
        assertTrue(draw().second.contains("mipmap/iv_space_s5"))
    }

    @Test
    fun shiftAndSpecialKeysOfTheLetterLayout() {
        startKeyboard()
        press(-1)
        assertEquals("Q", draw().first[0])
        assertTrue(draw().second.contains("mipmap/iv_upper_case_s1"))
        // By the expected text: 10 gives "A" while shifted, -1 then 10 gives "a", 131 a space,
        // -130 "," and -132 "."; then 111 deletes the "." and 134 adds a newline.
        press(10, -1, 10, 131, -130, -132)
        assertEquals("Aa ,.", text)
        press(111, 134)
        assertEquals("Aa ,\n", text)
    }

    @Test
    fun numberLayoutSwitchesBackAndForth() {
        KeyboardInputService.fontSelectedPos = 1
        startKeyboard()
        press(-129)
        assertEquals("𝟏𝟐𝟑𝟒𝟓𝟔𝟕𝟖𝟗0?!,.ABC", draw().first.joinToString(""))
        assertTrue(draw().second.contains("mipmap/delete_long_s1"))
        // Number keys are coded by position: 0 commits "𝟏" and 9 the plain "0", since only 1 to 9
        // are drawn in the font; -124 gives "?" and -72 "!".
        press(0, 9, -124, -72)
        assertEquals("𝟏0?!", text)
        press(-129)
        assertEquals("123", draw().first[26])
    }

    @Test
    fun settingKeyOpensThePickerAndUnknownCodesCommitTheirNumber() {
        startKeyboard()
        val invoker = Class.forName("android.view.inputmethod.IInputMethodManagerGlobalInvoker")
        val system = ReflectionHelpers.getStaticField<Any>(invoker, "sServiceCache")
        val imm = Class.forName("com.android.internal.view.IInputMethodManager")
        var picker = false
        // The proxy answers every call with null and only records a picker request; finally puts
        // the cached service back for later tests.
        ReflectionHelpers.setStaticField(invoker, "sServiceCache", Proxy.newProxyInstance(imm.classLoader, arrayOf(imm)) { _, m, _ ->
            picker = picker || m.name == "showInputMethodPickerFromClient"
            null
        })
        try {
            press(133)
        } finally {
            ReflectionHelpers.setStaticField(invoker, "sServiceCache", system)
        }
        assertTrue(picker)
        // KeyboardView declares getOnKeyboardActionListener protected, hence the reflection; code
        // 40 has no key and is committed as the text "40".
        ReflectionHelpers.callInstanceMethod<KeyboardView.OnKeyboardActionListener>(fontView, "getOnKeyboardActionListener").onKey(40, null)
        assertEquals("40", text)
        // With baseKeyName "none" the first label is empty and key 10 commits nothing, so the text
        // stays "40".
        fontView.setKeysBean(KeyDataBean(baseKeyName = "none"))
        assertEquals("", draw().first[0])
        press(10)
        assertEquals("40", text)
    }
}
