/*
 * Parses font.json from assets once into a shared JSONObject and reads key data out of it by
 * composed string keys. It also holds six-entry lists of mipmap, drawable and color resource ids
 * for six keyboard styles. loadKeysData must run before the getters; until it succeeds,
 * keyboardJson is null and every lookup yields null or empty text. getAbcData and getEmojiData
 * build KeyDataBean lists from string or array entries, while the symbol and number helpers only
 * compose keys or return raw arrays. Every caught exception goes to loadDataException, which
 * discards it.
 */
package com.prinerex.keypro.main.font

import android.content.Context

import com.common.keypro.R
import com.common.keypro.ui.main.model.KeyBoardBean
import com.common.keypro.ui.main.model.KeyDataBean
import com.common.keypro.utils.FileUtil

import org.json.JSONArray
import org.json.JSONObject

object KbdSJPresenter {


    /**
    font.json 中的键盘数据
     */
    private var keyboardJson: JSONObject? = null

    /**
    键盘背景
     */
    val keyBoardBgResList = listOf(
        R.mipmap.keyboard_bottom_bg1,
        R.mipmap.keyboard_bottom_bg2,
        R.mipmap.keyboard_bottom_bg3,
        R.mipmap.keyboard_bottom_bg4,
        R.mipmap.keyboard_bottom_bg5,
        R.mipmap.keyboard_bottom_bg6
    )

    /**
    键盘底部图片
     */
    val keyBoardBottomResList = listOf(
        R.mipmap.keboard_bottom1,
        R.mipmap.keboard_bottom2,
        R.mipmap.keboard_bottom3,
        R.mipmap.keboard_bottom4,
        R.mipmap.keboard_bottom5,
        R.mipmap.keboard_bottom6
    )

    /**
    小号键盘底部图片
     */
    val keyBoardLittleBottomResList = listOf(
        R.mipmap.keybord_1,
        R.mipmap.keybord_2,
        R.mipmap.keybord_3,
        R.mipmap.keybord_4,
        R.mipmap.keybord_5,
        R.mipmap.keybord_6
    )


    /**
    键盘大背景图片
     */
    val keyBoardBigBgResList = listOf(
        R.mipmap.keybord_bg_1,
        R.mipmap.keybord_bg_2,
        R.mipmap.keybord_bg_3,
        R.mipmap.keybord_bg_4,
        R.mipmap.keybord_bg_5,
        R.mipmap.keybord_bg_6
    )

    /**
    详情页中间区域图片
     */
    val viewpagerCenterResList = listOf(
        R.mipmap.detail_center_1,
        R.mipmap.detail_center_1,
        R.mipmap.detail_center_2,
        R.mipmap.detail_center_3,
        R.mipmap.detail_center_5,
        R.mipmap.detail_center_4
    )

    /**
    键盘空格图片
     */
    val keyBoardSpaceResList = listOf(
        R.mipmap.iv_space_s1,
        R.mipmap.iv_space_s2,
        R.mipmap.iv_space_s3,
        R.mipmap.iv_space_s4,
        R.mipmap.iv_space_s5,
        R.mipmap.iv_space_s6
    )

    /**
    详情页背景图片
     */
    val viewPagerDetailBgResList = listOf(
        R.mipmap.viewpager_detail_bg1,
        R.mipmap.viewpager_detail_bg2,
        R.mipmap.viewpager_detail_bg3,
        R.mipmap.viewpager_detail_bg5,
        R.mipmap.viewpager_detail_bg4,
        R.mipmap.viewpager_detail_bg6
    )

    /**
    键盘回车键图片
     */
    val keyBoardReturnResList = listOf(
        R.mipmap.iv_return_s1,
        R.mipmap.iv_return_s2,
        R.mipmap.iv_return_s3,
        R.mipmap.iv_return_s4,
        R.mipmap.iv_return_s5,
        R.mipmap.iv_return_s6
    )
    /**
    键盘普通状态图片
     */
    val keyBoardNormalResList = listOf(
        R.drawable.iv_normal_s1,
        R.drawable.iv_normal_s2,
        R.drawable.iv_normal_s3,
        R.drawable.iv_normal_s4,
        R.drawable.iv_normal_s5,
        R.drawable.iv_normal_s6
    )

    /**
    大小写切换键图片（s 系列）
     */
    val keyBoardUppercaseSResList = listOf(
        R.mipmap.iv_upper_case_s1,
        R.mipmap.iv_upper_case_s2,
        R.mipmap.iv_upper_case_s3,
        R.mipmap.iv_upper_case_s4,
        R.mipmap.iv_upper_case_s5,
        R.mipmap.iv_upper_case_s6
    )

    /**
    大小写切换键图片（n 系列）
     */
    val keyBoardUppercaseUResList = listOf(
        R.mipmap.iv_upper_case_n1,
        R.mipmap.iv_upper_case_n2,
        R.mipmap.iv_upper_case_n3,
        R.mipmap.iv_upper_case_n4,
        R.mipmap.iv_upper_case_n5,
        R.mipmap.iv_upper_case_n6
    )

    /**
    键盘删除按键
     */
    val keyBoardDeleteResList = listOf(
        R.mipmap.iv_delete_s1,
        R.mipmap.iv_delete_s2,
        R.mipmap.iv_delete_s3,
        R.mipmap.iv_delete_s4,
        R.mipmap.iv_delete_s5,
        R.mipmap.iv_delete_s6
    )

    /**
    长删除按键
     */
    val keyBoardDeleteNumResList = listOf(
        R.mipmap.delete_long_s1,
        R.mipmap.delete_long_s2,
        R.mipmap.delete_long_s3,
        R.mipmap.delete_long_s4,
        R.mipmap.delete_long_s5,
        R.mipmap.delete_long_s6
    )

    /**
    键盘字体颜色
     */
    val keyBoardFontColorResList = listOf(
        R.color.key_font_color1,
        R.color.key_font_color2,
        R.color.key_font_color3,
        R.color.key_font_color4,
        R.color.key_font_color5,
        R.color.key_font_color6
    )


    /**
     * Loads font.json only while keyboardJson is still null, so repeated calls reuse the parsed data.
     * Any failure, including a missing file that makes data!! throw, is swallowed and leaves
     * keyboardJson null, so a later call tries again.
     */
    fun loadKeysData(context: Context) {
        if (keyboardJson == null) {
            try {
                val data = FileUtil.readAssetsFileContent("font.json", "UTF-8", context)
                keyboardJson = JSONObject(data!!)
            } catch (e: Exception) {
                loadDataException(e)
            }
        }
    }

    /**
     * Returns the array stored under key, or null in two cases: nothing has been loaded yet (the
     * safe call short-circuits), or the key is missing or not an array (getJSONArray throws and
     * the exception is dropped).
     */
    fun getArrayData(key: String): JSONArray? {
        var arrayData: JSONArray? = null
        try {
            arrayData = keyboardJson?.getJSONArray(key)
        } catch (e: Exception) {
            loadDataException(e)
        }
        return arrayData
    }

    /**
     * Returns the trimmed string under key, or null when nothing is loaded or when the lookup
     * throws.
     */
    fun getStringData(key: String): String? {
        var stringData: String? = null
        try {
            stringData = keyboardJson?.getString(key)
            // Drops leading and trailing characters at or below the space code point, so "  ab\n"
            // becomes "ab".
            stringData = stringData?.trim { it <= ' ' }
        } catch (e: Exception) {
            loadDataException(e)
        }
        return stringData
    }


    /**
     * 键盘abc部分数据
     */
    fun getAbcData(): MutableList<KeyDataBean> {
        // Builds 12 beans for i = 0..11 with base names "1-0-0-0" to "1-11-0-0". The JSON lookup
        // key appends "-0", so i = 3 reads "1-3-0-0-0".
        val result = mutableListOf<KeyDataBean>()
        val abcCode = "1"
        for (i in 0..11) {
            val bean = KeyDataBean()
            val baseKeyName = "$abcCode-$i-0-0"
            bean.baseKeyName = baseKeyName
            bean.isText = true
            var keyName = ""
            if (i == 0) {
                val stringData = getStringData("$baseKeyName-0")!!
                // split("") on a Kotlin string yields an empty string, then each character, then
                // another empty string, so split[11] is the character at string index 10; for
                // "abcdefghijk" it is "k".
                val split = stringData.split("")
                keyName += split[11]
                bean.keyName = keyName
                bean.isArray = false
            } else {
                val arrayData = getArrayData("$baseKeyName-0")
                try {
                    // Takes array element 10. If the array is absent or has fewer than 11
                    // elements, this throws and keyName stays the empty string.
                    keyName = arrayData!!.getString(10)
                } catch (e: Exception) {
                    loadDataException(e)
                }
                bean.isArray = true
            }
            // Every abc bean, whether read from a string or an array, is marked as having an upper
            // case form.
            bean.isHasUpperCase = true

            // For i == 0 this repeats the value already set; for array keys it is the only
            // assignment, so a failed read stores "".
            bean.keyName = keyName
            result.add(bean)
        }
        return result
    }


    /**
     *  表情emoji图标部分数据
     */
    fun getEmojiData(): MutableList<KeyDataBean> {
        val result = mutableListOf<KeyDataBean>()
        val emojiCode = "b"
        // Builds 24 beans for "b-0" to "b-23": indices 0..19 read arrays, and indices 20..23 read
        // strings.
        for (i in 0..23) {
            val bean = KeyDataBean()
            val baseKeyName = "$emojiCode-$i"
            bean.baseKeyName = baseKeyName
            bean.isText = false
            var keyName = ""
            if (i > 19) {
                val stringData = getStringData(baseKeyName)!!
                val split = stringData.split("")
                // Joins the characters at string indices 10, 11 and 12, because split("") shifts
                // every index up by one; "abcdefghijklm" gives "klm".
                keyName = split[11] + split[12] + split[13]
                bean.keyName = keyName
                bean.isArray = false
                bean.isHasUpperCase = false
            } else {
                bean.isArray = true
                bean.isHasUpperCase = false
                val arrayData = getArrayData(baseKeyName)
                try {
                    // Concatenates array elements 10 to 12. The empty catch leaves keyName as ""
                    // when the array is absent or has fewer than 13 elements.
                    keyName = arrayData!!.getString(10) + arrayData.getString(11) + arrayData.getString(12)
                } catch (e: Exception) {
                }
                bean.keyName = keyName
            }

            result.add(bean)
        }
        return result
    }

    fun getKeyboardData(): MutableList<KeyBoardBean> {
        val keyboards = mutableListOf<KeyBoardBean>()
        // Creates six beans numbered 0 to 5, the same count as the entries in each resource list
        // above.
        for (i in 0..5) {
            val keyBoardBean = KeyBoardBean(i)
            keyboards.add(keyBoardBean)
        }
        return keyboards
    }

    /**
     * 键盘部分符号数据
     */
    fun getSymbolData(index: Int): KeyDataBean {
        val result = KeyDataBean()
        // Uses the same "b-" prefix as getEmojiData but only records the name and the array flag.
        // No JSON is read, so the result does not depend on loadKeysData.
        val baseKeyName = "b-$index"
        result.isArray = true
        result.baseKeyName = baseKeyName
        return result
    }

    /**
     * 键盘纯符号数据
     */
    fun getOnlySymbolData(index: Int): KeyDataBean {
        val result = KeyDataBean()
        // Records an "a-" key marked as non-array. Like getSymbolData, it reads no JSON.
        val baseKeyName = "a-$index"
        result.isArray = false
        result.baseKeyName = baseKeyName
        return result
    }

    /**
     * 数字键盘数据
     */
    fun getNumberData(index: Int): JSONArray? {
        // Returns null when the "2-" key for this index is absent or not an array, or when nothing
        // is loaded.
        return getArrayData("2-$index")
    }

    /**
     * 键 "20-0-0-0-0" 对应的数据
     */
    fun getYwData(): JSONArray? {
        return getArrayData("20-0-0-0-0")
    }


    /**
     * The empty body means every exception routed here from loading or lookups is dropped without
     * any logging.
     */
    private fun loadDataException(e: Exception) {
    }


}
