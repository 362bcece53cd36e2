/*
 * Offers a page where the user can try the keyboard on a text field. The back icon and the button
 * both pop the back stack, and tapping the click view runs checkInput. The settings screen is
 * opened for a result with Subscription1Fragment's request code.
 */
package com.common.keypro.ui.main.fragment

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import com.common.keypro.R
import com.common.keypro.base.fragment.BaseDataBindVMFragment
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.databinding.FragmentTestKeyboardBinding
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.common.keypro.utils.KeyboardUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class TestKeyboardFragment : BaseDataBindVMFragment<FragmentTestKeyboardBinding>() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_test_keyboard
    }

    private val model by viewModel<MainViewModel>()
    override fun initView() {
        mDataBind.also {
            it.ivBack.setOnClickListener { findNavController().popBackStack() }
            it.btnSub.setOnClickListener { findNavController().popBackStack() }
            it.clickView.setOnClickListener { checkInput() }
        }
    }

    override fun getViewModel(): BaseViewModel {
        return model
    }

    /**
     * There are three outcomes. If the app's input method is not in use, the input method settings
     * open. If it is in use but isUseAppKeyboard is false, the system input method picker appears.
     * If both checks pass, the keyboard is shown on the edit text.
     */
    private fun checkInput() {
        KeyboardUtil.takeIf { it.isUsingAppInput(requireActivity()) }?.also {
            KeyboardUtil.takeIf { !it.isUseAppKeyboard(requireActivity()) }?.also {
                val imeManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imeManager.showInputMethodPicker()
            } ?: run {
                KeyboardUtil.showKeyboard(mDataBind.edittext)
            }
        } ?: run {
            val intent = Intent()
            intent.action = Settings.ACTION_INPUT_METHOD_SETTINGS
            // The request code is borrowed from Subscription1Fragment so that onActivityResult
            // here can match it.
            startActivityForResult(intent, Subscription1Fragment.REQUEST_INPUT)
        }
    }


    /**
     * The check runs again on return from settings only when the input method was enabled there,
     * which leads straight to the picker or the keyboard; otherwise the user stays on this page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Subscription1Fragment.REQUEST_INPUT -> {
                if (KeyboardUtil.isUsingAppInput(requireActivity())) checkInput()
            }
        }
    }
}
