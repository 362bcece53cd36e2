/*
 * Checks KbdSJPresenter's keyboard data, which the start tasks load from a font JSON into the
 * static keyboardJson field. The first test reads known entries. The second swaps that field by
 * reflection to test trimming, missing keys, wrong types and reloading. It restores the field in
 * finally so later tests see the loaded data.
 */
package com.prinerex.keypro.main.font

import com.common.keypro.AppTest
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class KbdSJPresenterTest : AppTest() {

    @Test
    fun keyboardDataFromFontJsonLoadedAtStart() {
        awaitStartTasks()
        val abc = KbdSJPresenter.getAbcData()
        assertEquals(12, abc.size)
        // The first two abc entries, one plain key and one array key, each with its base key name.
        assertEquals(listOf("a", false, "1-0-0-0", "𝐚", true, "1-1-0-0"), abc.take(2).flatMap { listOf(it.keyName, it.isArray, it.baseKeyName) })
        assertEquals((0..5).toList(), KbdSJPresenter.getKeyboardData().map { it.key })
        val emoji = KbdSJPresenter.getEmojiData()
        assertEquals(24, emoji.size)
        assertEquals(listOf("😊😋😌", true, "☊☋☌", false), listOf(emoji[0], emoji[20]).flatMap { listOf(it.keyName, it.isArray) })
        assertEquals(listOf("b-3", true, "a-0", false), listOf(KbdSJPresenter.getSymbolData(3), KbdSJPresenter.getOnlySymbolData(0)).flatMap { listOf(it.baseKeyName, it.isArray) })
        assertEquals("×", KbdSJPresenter.getNumberData(0)!!.getString(12))
        assertEquals("z", KbdSJPresenter.getYwData()!!.getString(35))
    }

    @Test
    fun missingKeysWrongTypesTrimAndReload() {
        awaitStartTasks()
        val field = KbdSJPresenter::class.java.getDeclaredField("keyboardJson").apply { isAccessible = true }
        val loaded = field.get(null)
        try {
            // getStringData trims surrounding whitespace. The getters return null for a missing
            // key or a value of the wrong type.
            field.set(null, JSONObject("""{"s":" \t x y\n","a":["p"]}"""))
            assertEquals("x y", KbdSJPresenter.getStringData("s"))
            assertEquals("p", KbdSJPresenter.getArrayData("a")!!.getString(0))
            assertEquals(listOf(null, null, null, null), listOf(KbdSJPresenter.getStringData("none"), KbdSJPresenter.getArrayData("s"),
                KbdSJPresenter.getArrayData("none"), KbdSJPresenter.getNumberData(1)))
            // Reloading while keyboardJson is set keeps the test object, so the yw entry stays
            // missing.
            KbdSJPresenter.loadKeysData(RuntimeEnvironment.getApplication())
            assertNull(KbdSJPresenter.getYwData())
            field.set(null, null)
            assertNull(KbdSJPresenter.getArrayData("2-0"))
            // With the field null, the reload reads the JSON again and the number row is back.
            KbdSJPresenter.loadKeysData(RuntimeEnvironment.getApplication())
            assertEquals(37, KbdSJPresenter.getNumberData(0)!!.length())
        } finally {
            field.set(null, loaded)
        }
    }
}
