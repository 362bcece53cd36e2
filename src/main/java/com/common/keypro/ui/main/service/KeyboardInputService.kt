/*
 * Runs an input method whose view is inflated from a data-bound layout and styled from lists
 * supplied by KbdSJPresenter. When the view is created, it posts one entry across processes on
 * SEND_TEXT and then observes KEYBOARD_TYPE messages. Those messages reapply the key style or the
 * background chosen by the companion indices. Because the indices are static, whatever sets them
 * before a message arrives decides what the observer applies. onDestroy unbinds the layout and
 * removes the observer.
 */
package com.common.keypro.ui.main.service

import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.common.keypro.R
import com.common.keypro.databinding.FontLayoutBinding
import com.common.keypro.ui.main.model.KeyDataBean
import com.prinerex.keypro.main.font.KEYBOARD_BG
import com.prinerex.keypro.main.font.KEYBOARD_TEXT
import com.prinerex.keypro.main.font.KEYBOARD_TYPE
import com.prinerex.keypro.main.font.KbdSJPresenter
import com.prinerex.keypro.main.font.SEND_TEXT
import com.jeremyliao.liveeventbus.LiveEventBus

class KeyboardInputService : InputMethodService() {
    companion object {
        /**
         * Index into data for the key style; a value outside its size throws
         * IndexOutOfBoundsException when applied.
         */
        var fontSelectedPos: Int = 0
        /**
         * Index into keyBoardBgResList for the background resource.
         */
        var keyboardSelectedPos: Int = 0
    }

    private var mDataBind: FontLayoutBinding? = null
    private val abcData: List<KeyDataBean> by lazy { KbdSJPresenter.getAbcData() }

    /**
     * Stays 0 in this class, so onCreateInputView always posts the first entry of data.
     */
    private var position: Int = 0

    //背景表
    private val keyBoardBgResList: List<Int> by lazy { KbdSJPresenter.keyBoardBgResList }
    /**
     * Loaded lazily, so the presenter is first queried when the input view is created.
     */
    private val data: List<KeyDataBean> by lazy { KbdSJPresenter.getAbcData() }

    //创建视图
    override fun onCreateInputView(): View? {
        mDataBind = DataBindingUtil.inflate(layoutInflater, R.layout.font_layout, null,false)
        LiveEventBus.get<KeyDataBean>(SEND_TEXT)
            .postAcrossProcess(data[position])
        // observeForever has no lifecycle owner, so onDestroy must remove keyboardTypeObserver.
        LiveEventBus.get(KEYBOARD_TYPE, String::class.java).observeForever(keyboardTypeObserver)
        mDataBind?.root?.setBackgroundResource(keyBoardBgResList[keyboardSelectedPos])
        mDataBind?.fontView?.setKeysBean(data[fontSelectedPos])
        // The non-null assertion relies on the inflate call above having assigned the binding.
        return mDataBind!!.root
    }

    /**
     * Kept as a field so the same instance reaches both observeForever and removeObserver; any
     * other message value is ignored.
     */
    private val keyboardTypeObserver: Observer<String?> = Observer { o ->
        when (o) {
            KEYBOARD_TEXT -> mDataBind?.fontView?.setKeysBean(data[fontSelectedPos])
            KEYBOARD_BG -> {
                mDataBind?.root?.setBackgroundResource(keyBoardBgResList[keyboardSelectedPos])
                // Forces the font view to redraw after the background changes.
                mDataBind?.fontView?.invalidate()
            }
        }
    }


    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDataBind?.unbind()
        LiveEventBus.get(KEYBOARD_TYPE, String::class.java).removeObserver(keyboardTypeObserver)
    }
}
