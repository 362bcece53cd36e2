/*
 * Shows two grids, one of fonts and one of keyboard styles, both filled from MainViewModel.
 * Tapping an item first asks model.checkState. If it reports true, the choice is applied and the
 * screen navigates to the keyboard test screen. Otherwise the same two steps run only from the
 * SubscriptionDialog callback. A chosen position is written to KeyboardInputService's shared
 * fields and announced across processes on the KEYBOARD_TYPE LiveEventBus channel. The keyboard
 * grid tracks its selection in two places, the adapter's selectedPosition and each bean's selected
 * flag, and both are seeded from KeyboardInputService.keyboardSelectedPos.
 */
package com.common.keypro.ui.main.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.common.keypro.R
import com.common.keypro.base.OnRVItemCLickListener
import com.common.keypro.base.fragment.BaseDataBindVMFragment
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.databinding.FragmentKeyboardChooseBinding
import com.common.keypro.ui.dialog.SubscriptionDialog
import com.common.keypro.ui.main.adapter.FontAdapter
import com.common.keypro.ui.main.adapter.KeyBoardAdapter
import com.common.keypro.ui.main.model.KeyBoardBean
import com.common.keypro.ui.main.service.KeyboardInputService
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinerex.keypro.main.font.KEYBOARD_BG
import com.prinerex.keypro.main.font.KEYBOARD_TEXT
import com.prinerex.keypro.main.font.KEYBOARD_TYPE
import com.lxj.xpopup.XPopup
import org.koin.androidx.viewmodel.ext.android.viewModel

class KeyBoardChooseMainFragment : BaseDataBindVMFragment<FragmentKeyboardChooseBinding>() {
    /**
     * Koin supplies this view model, and getViewModel returns it to the base fragment.
     */
    private val model: MainViewModel by viewModel()

    override fun getLayoutRes(): Int = R.layout.fragment_keyboard_choose

    override fun getViewModel(): BaseViewModel = model

    override fun initView() {

        val dataBinding = mDataBind
        val fontAdapter = FontAdapter(model.abcData)
        val fontRecyclerview = dataBinding.fontRecyclerview
        fontRecyclerview.adapter = fontAdapter
        fontAdapter.setOnRVItemCLickListener(object : OnRVItemCLickListener{
            override fun onItemClick(view: View?, position: Int, item: Any?) {
                // Without an active subscription the font is only applied after the subscription dialog
                model.checkState {
                    if (it) {
                        selectedFont(position)
                        toEdit()
                    } else {
                        // The popup can't be dragged away or closed by Back or an outside touch,
                        // so it closes only through its own controls.
                        val dialog = XPopup.Builder(context)
                            .enableDrag(false)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .moveUpToKeyboard(false)
                        dialog
                            .asCustom(SubscriptionDialog(requireActivity(), -1){
                                selectedFont(position)
                                toEdit()
                            }).show()
                    }
                }
            }
        })
        // With HORIZONTAL orientation the span count of 2 means two rows, so items 0 and 1 stack
        // in the first column and the grid scrolls sideways.
        fontRecyclerview.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)

        val keyBoardData = model.keyboardData
        val keyBoardAdapter = KeyBoardAdapter(keyBoardData)
        // keyboardSelectedPos must be a valid index into keyboardData, or this line throws before
        // the grid is built.
        keyBoardData[KeyboardInputService.keyboardSelectedPos].selected = true
        keyBoardAdapter.selectedPosition = KeyboardInputService.keyboardSelectedPos
        val keyboardRecyclerview = dataBinding.keyboardRecyclerview
        keyboardRecyclerview.adapter = keyBoardAdapter
        // With VERTICAL orientation the span count means two columns.
        keyboardRecyclerview.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        keyBoardAdapter.setOnRVItemCLickListener(object :OnRVItemCLickListener{
            override fun onItemClick(view: View?, position: Int, item: Any?) {
                model.checkState {
                    if (it) {
                        selectedKeyBoard(keyBoardAdapter, position, keyBoardData)
                        toEdit()
                    } else {
                        val dialog = XPopup.Builder(context)
                            .enableDrag(false)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .moveUpToKeyboard(false)
                        dialog
                            .asCustom(SubscriptionDialog(requireActivity(), position){
                                selectedKeyBoard(keyBoardAdapter, position, keyBoardData)
                                toEdit()
                            }).show()
                    }
                }
            }
        })
    }

    fun selectedFont(position: Int) {
        // The KEYBOARD_TEXT message tells listeners that the font changed, and they read the new
        // position from this field.
        KeyboardInputService.fontSelectedPos = position
        LiveEventBus.get<String>(KEYBOARD_TYPE).postAcrossProcess(KEYBOARD_TEXT)
    }

    /**
     * Tapping the keyboard that is already selected changes nothing and posts nothing, though the
     * caller still navigates. Example: with 2 selected, tapping 5 clears bean 2, marks bean 5, and
     * sets both the adapter and the service to 5 before posting KEYBOARD_BG.
     */
    fun selectedKeyBoard(keyBoardAdapter: KeyBoardAdapter, position: Int, keyBoardData: List<KeyBoardBean>) {
        val lastPosition = keyBoardAdapter.selectedPosition
        if (lastPosition != position) {
            keyBoardData[lastPosition].selected = false
            keyBoardAdapter.selectedPosition = position
            keyBoardData[position].selected = true
            // Two rows changed, so the whole list is redrawn.
            keyBoardAdapter.notifyDataSetChanged()
            KeyboardInputService.keyboardSelectedPos = position
            LiveEventBus.get<String>(KEYBOARD_TYPE).postAcrossProcess(KEYBOARD_BG)
        }
    }

    /**
     * This runs after every successful tap, even when the selection stayed the same.
     */
    fun toEdit() {
        val action = KeyBoardChooseMainFragmentDirections.actionFargmentKeyboardChooseToFragmentTestKeyboard()
        findNavController().navigate(action)
    }
}
