/*
 * Draws and runs a custom soft keyboard that switches between a letter layout and a number layout,
 * painting each key's background and label itself from resource lists indexed by
 * KeyboardInputService.keyboardSelectedPos. onDraw and OnKeyClickListener.onKey use the same
 * lookup: the current KeyDataBean plus the shift state choose a data name, and a key's code
 * indexes into the string or array that KbdSJPresenter returns for that name. Because of this, the
 * label drawn and the text committed come from one source. Key presses change the shift state and
 * the layout, and setKeysBean resets the shift state and asks for a repaint. onKey casts the
 * view's context to KeyboardInputService, so the view must be hosted by one.
 */
package com.prinerex.keypro.main.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import com.common.keypro.R
import com.common.keypro.ui.main.model.KeyDataBean
import com.common.keypro.ui.main.service.KeyboardInputService
import com.common.keypro.utils.DensityUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking

class FontView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : KeyboardView(context, attrs, defStyleAttr) {

    //KeyboardView assist component
    private var canvas: Canvas? = null

    //The current type of keyboard layout
    internal var currentKeyboard = KEYBOARD_LETTER

    //Keyboard -> Numeric keyboard
    private val numKeyboard: Keyboard by lazy {
        Keyboard(context, R.xml.font_num)
    }

    //Keyboard -> English keyboard
    private val letterKeyboard by lazy {
        Keyboard(context, R.xml.font_letter)
    }

    //Currently selected soft keyboard
    internal var keyBoardBean: KeyDataBean =
        KeyDataBean(true)

    /**
     * Every resource list below is indexed by KeyboardInputService.keyboardSelectedPos, so each
     * needs an entry at that position or drawing throws IndexOutOfBoundsException.
     */
    internal val keyBoardSpaceResList by lazy { KbdSJPresenter.keyBoardSpaceResList }

    internal val keyBoardReturnResList by lazy { KbdSJPresenter.keyBoardReturnResList }

    internal val keyBoardNormalResList by lazy { KbdSJPresenter.keyBoardNormalResList }

    /**
     * The S list is used for the shift key while showUpperCase is true, and the U list while it is
     * false.
     */
    internal val keyBoardUppercaseSResList by lazy { KbdSJPresenter.keyBoardUppercaseSResList }

    internal val keyBoardUppercaseUResList by lazy { KbdSJPresenter.keyBoardUppercaseUResList }

    /**
     * The first delete list is used on the letter layout and the NumResList on the number layout.
     */
    internal val keyBoardDeleteResList by lazy { KbdSJPresenter.keyBoardDeleteResList }

    internal val keyBoardDeleteNumResList by lazy { KbdSJPresenter.keyBoardDeleteNumResList }


    /**
     * Colour resource ids for label text, chosen with the same position as the backgrounds so text
     * and keys follow one theme.
     */
    private val keyBoardFontColorResList by lazy { KbdSJPresenter.keyBoardFontColorResList }

    /**
     * Flipped only by shift on the letter layout for a bean with uppercase, and reset to false by
     * setKeysBean. It selects the "-1" or "-0" data name.
     */
    internal var showUpperCase = false

    /**
     * Starts on the letter layout to match currentKeyboard's initial KEYBOARD_LETTER, and routes
     * presses to OnKeyClickListener.
     */
    init {
        setKeyboard(letterKeyboard)
        onKeyboardActionListener = OnKeyClickListener()
    }


    //切换
    private fun changeInput() {
        if (currentKeyboard == KEYBOARD_LETTER) {
            keyboard = numKeyboard
            currentKeyboard = KEYBOARD_NUM
        } else {
            keyboard = letterKeyboard
            currentKeyboard = KEYBOARD_LETTER
        }
    }

    /**
     * 绘制键盘（这里就是字母view更改自定义字体的地方）
     */
    override fun onDraw(canvas: Canvas) {
        // The superclass draws first, so the custom backgrounds and text below paint over its
        // default rendering.
        super.onDraw(canvas)
        this.canvas = canvas
        val keys: List<Keyboard.Key> = keyboard.keys
        // runBlocking collects the flow on the drawing thread, so every key is painted on this
        // canvas before onDraw returns.
        runBlocking {
            keys.asFlow().collect { key ->
                //一个个单独的按键绘制
                drawKeyBackground(
                    keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                    canvas,
                    key
                )
                // Dispatches on the key's primary code. Each named key gets a fixed background
                // and, where it has one, a literal label. Every key already got the normal
                // background just above.
                when (key.codes[0]) {
                    KEYBOARD_PERIOD -> {
                        drawKeyBackground(
                            keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                        drawText(canvas, key, ".")
                    }

                    KEYBOARD_QUESTION -> {
                        drawKeyBackground(
                            keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                        drawText(canvas, key, "?")
                    }

                    KEYBOARD_EXCLAMATION -> {
                        drawKeyBackground(
                            keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                        drawText(canvas, key, "!")
                    }

                    // The shift key draws an image and no text. On the number layout it keeps only
                    // the normal background drawn above.
                    Keyboard.KEYCODE_SHIFT -> {
                        //切换大小写
                        if (currentKeyboard == KEYBOARD_LETTER) {
                            if (showUpperCase) {
                                drawKeyBackground(
                                    keyBoardUppercaseSResList[KeyboardInputService.keyboardSelectedPos],
                                    canvas,
                                    key
                                )
                            } else {
                                drawKeyBackground(
                                    keyBoardUppercaseUResList[KeyboardInputService.keyboardSelectedPos],
                                    canvas,
                                    key
                                )
                            }
                        }
                    }

                    KEYBOARD_ZERO -> {
                        drawKeyBackground(
                            keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                        drawText(canvas, key, "0")
                    }

                    KEYBOARD_DELETE -> {
                        //删除键单独处理
                        if (currentKeyboard == KEYBOARD_LETTER) {
                            drawKeyBackground(
                                keyBoardDeleteResList[KeyboardInputService.keyboardSelectedPos],
                                canvas,
                                key
                            )
                        } else {
                            drawKeyBackground(
                                keyBoardDeleteNumResList[KeyboardInputService.keyboardSelectedPos],
                                canvas,
                                key
                            )
                        }
                    }

                    // The label names the layout this key switches to: "123" while letters show,
                    // "ABC" while numbers show.
                    KEYBOARD_NUM_ABC -> {
                        //切换键盘
                        drawKeyBackground(
                            keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                        if (currentKeyboard == KEYBOARD_LETTER) {
                            drawText(canvas, key, "123")
                        } else {
                            drawText(canvas, key, "ABC")
                        }
                    }

                    // Return and space draw a background only, with no text.
                    KEYBOARD_RETURN -> {
                        //回车键单独处理
                        drawKeyBackground(
                            keyBoardReturnResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                    }

                    KEYBOARD_COMMA -> {
                        drawKeyBackground(
                            keyBoardNormalResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                        drawText(canvas, key, ",")
                    }

                    KEYBOARD_SPACE -> {
                        //空格键单独处理
                        drawKeyBackground(
                            keyBoardSpaceResList[KeyboardInputService.keyboardSelectedPos],
                            canvas,
                            key
                        )
                    }

                    else -> {
                        // A negative code not matched above keeps only the normal background and
                        // no label.
                        if (key.codes[0] >= 0) {
                            val code: Int = key.codes[0]
                            var jsonName: String
                            // For example, with baseKeyName "abc": uppercase support and shift on
                            // give "abc-1", shift off gives "abc-0", and no uppercase support
                            // gives "abc". onKey builds the same name, and the two must stay in
                            // step.
                            if (keyBoardBean.isHasUpperCase) {
                                if (showUpperCase) {
                                    jsonName = keyBoardBean.baseKeyName + "-1"
                                } else {
                                    jsonName = keyBoardBean.baseKeyName + "-0"
                                }
                            } else {
                                jsonName = keyBoardBean.baseKeyName
                            }
                            // For an array, the code is the index: code 3 with 26 entries draws
                            // entry 3, while code 30 draws "30". A getString failure draws a blank
                            // label.
                            val keyText = if (keyBoardBean.isArray) {
                                val jsonArray = KbdSJPresenter.getArrayData(jsonName)
                                if (jsonArray == null) {
                                    ""
                                } else {
                                    if (code < jsonArray.length() && code >= 0) {
                                        try {
                                            jsonArray.getString(code)
                                        } catch (ex: java.lang.Exception) {
                                            ""
                                        }
                                    } else {
                                        code.toString()
                                    }
                                }
                            } else {
                                // Without data for the current set the key is drawn blank, as onKey
                                // then commits nothing.
                                val stringData = KbdSJPresenter.getStringData(jsonName)
                                if (stringData == null) {
                                    ""
                                } else if (code < stringData.length && code >= 0) {
                                    // Takes the one character at position code, so code 2 in
                                    // "xyzw" draws "z".
                                    stringData.substring(code, code + 1)
                                } else {
                                    // An out-of-range code is drawn as its own digits, which is
                                    // also what onKey commits in that case.
                                    code.toString()
                                }
                            }
                            drawText(canvas, key, keyText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Draw key text（这里是字母上的文字更改自定义字体）
     */
    internal fun drawText(canvas: Canvas, key: Keyboard.Key, keyText: String) {
        val rect = Rect()
        rect.set(key.x, key.y, key.x + key.width, key.y + key.height)
        val paint = Paint()
        paint.textAlign = Paint.Align.CENTER //font centered
        paint.textSize = DensityUtil.sp2px(context, 18F) //font size
        paint.isAntiAlias = true //anti-aliasing
        paint.typeface = Typeface.DEFAULT_BOLD //bold
        // The colour comes from the same theme position as the key backgrounds.
        paint.color = resources.getColor(keyBoardFontColorResList[KeyboardInputService.keyboardSelectedPos])

        //Only keys that have a label get their text drawn
        if (key.label != null) {
            paint.getTextBounds(keyText, 0, keyText.length, rect)
            val fontMetrics = paint.fontMetrics
            // Offset from the key's vertical centre to the baseline that centres the font box.
            // With top -20 and bottom 5: 25/2 - 5 = 7.5, so the glyph box spans from centre-12.5
            // to centre+12.5.
            val baseline =
                (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom
            // The x is the key's centre because textAlign is CENTER.
            canvas.drawText(
                keyText,
                (key.x + key.width / 2).toFloat(),
                key.y + key
                    .height / 2f + baseline, paint
            )
        }
    }

    /**
     * Once the finger moves, the key preview is switched off. Every event still goes to the
     * superclass so KeyboardView keeps dispatching presses.
     */
    override fun onTouchEvent(me: MotionEvent?): Boolean {
        when (me?.action) {
            MotionEvent.ACTION_DOWN -> {}
            MotionEvent.ACTION_MOVE -> {
                isPreviewEnabled = false
            }
        }
        return super.onTouchEvent(me)
    }

    //绘制按键背景
    internal fun drawKeyBackground(drawableId: Int, canvas: Canvas, key: Keyboard.Key) {
        // The !! throws if the resource yields no drawable.
        val drawable = ResourcesCompat.getDrawable(resources, drawableId, null)!!
        val drawableState = key.currentDrawableState
        // Copying the key's drawable state lets selector drawables show pressed or normal. Keys
        // whose primary code is 0 keep the drawable's default state.
        if (key.codes[0] != 0) drawable.state = drawableState
        val bounds = Rect(key.x, key.y, key.x + key.width, key.y + key.height)

        drawable.bounds = bounds
        drawable.draw(canvas)
    }

    private fun changeShiftKey(keyboard: Keyboard) {
        keyboard.keys
    }

    /**Keyboard button click event
     */
    inner class OnKeyClickListener : OnKeyboardActionListener {
        /**
         * Turns the preview off on every press, so the key popup does not appear.
         */
        override fun onPress(code: Int) {
            isPreviewEnabled = false
        }

        override fun onRelease(code: Int) {}

        /**
         * The cast throws ClassCastException unless the view's context is a KeyboardInputService.
         */
        override fun onKey(code: Int, keyCodes: IntArray?) {
            val service = context as KeyboardInputService
            val connection = service.currentInputConnection
            //判断code 来确定点击了哪个键
            when (code) {
                // Shift only acts on the letter layout with an uppercase-capable bean. It flips
                // the state and posts the new value under SHOW_UPPERCASE through LiveEventBus
                // across processes.
                Keyboard.KEYCODE_SHIFT -> if (currentKeyboard == KEYBOARD_LETTER) {
                    if (keyBoardBean.isHasUpperCase) {
                        showUpperCase = showUpperCase.not()
                        LiveEventBus.get<Boolean>(SHOW_UPPERCASE).postAcrossProcess(showUpperCase)
                        changeShiftKey(letterKeyboard)
                    }
                }

                // Delete and return each send only an ACTION_DOWN key event.
                KEYBOARD_DELETE -> connection.sendKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL
                    )
                )

                KEYBOARD_SPACE -> connection.commitText(" ", 1)
                KEYBOARD_NUM_ABC -> changeInput()
                KEYBOARD_RETURN -> connection.sendKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_ENTER
                    )
                )

                // Opens the system input method picker.
                KEYBOARD_SETTING -> {
                    val imm =
                        service.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showInputMethodPicker()
                }

                KEYBOARD_COMMA -> connection.commitText(",", 1)
                KEYBOARD_PERIOD -> connection.commitText(".", 1)
                KEYBOARD_QUESTION -> connection.commitText("?", 1)

                KEYBOARD_EXCLAMATION -> {
                    connection.commitText("!", 1)
                }

                // Commits the "0" that onDraw shows on this key.
                KEYBOARD_ZERO -> connection.commitText("0", 1)

                else -> {
                    // Must derive the same name as onDraw, or the text committed would differ from
                    // the label shown.
                    var jsonName: String
                    if (keyBoardBean.isHasUpperCase) {
                        if (showUpperCase) {
                            jsonName = keyBoardBean.baseKeyName + "-1"
                        } else {
                            jsonName = keyBoardBean.baseKeyName + "-0"
                        }
                    } else {
                        jsonName = keyBoardBean.baseKeyName
                    }
                    if (keyBoardBean.isArray) {
                        val jsonArray = KbdSJPresenter.getArrayData(jsonName)
                            ?: return
                        // The code indexes the array: code 3 commits entry 3, and a code at or
                        // past the length commits its digits.
                        if (code < jsonArray.length()) {
                            connection.commitText(jsonArray.getString(code), 1)
                        } else {
                            connection.commitText(code.toString(), 1)
                        }
                    } else {
                        // In the string branch, negative codes commit nothing.
                        if (code >= 0) {
                            val stringData = KbdSJPresenter.getStringData(jsonName)
                                ?: return
                            // Commits the single character at code, or the code's digits when it
                            // is out of range, matching onDraw's label.
                            if (code < stringData.length) {
                                connection.commitText(stringData.substring(code, code + 1), 1)
                            } else {
                                connection.commitText(code.toString(), 1)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Text and swipe callbacks are no-ops, so only onKey and onPress affect input.
         */
        override fun onText(text: CharSequence?) {}
        override fun swipeLeft() {}
        override fun swipeRight() {}
        override fun swipeDown() {}
        override fun swipeUp() {}
    }

    /**
     * 设置key
     * */
    fun setKeysBean(keyBoardBean: KeyDataBean?) {
        // The !! throws on null. Shift is reset so the new set starts on its "-0" data, and
        // invalidate makes onDraw repaint with the new labels. The current layout is left
        // unchanged.
        this.keyBoardBean = keyBoardBean!!;
        showUpperCase = false
        invalidate()
    }

    fun sendInputText(text: String?) {
    }

    /**
     * These are the two values stored in currentKeyboard.
     */
    companion object {
        const val KEYBOARD_LETTER = 0

        const val KEYBOARD_NUM = 1
    }

}
