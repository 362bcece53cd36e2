/*
 * Shows a subscription screen whose buttons and tip text change with whether KeyboardUtil reports
 * the app's input method as in use. initView sets up the clicks, runs checkUi and plays a bundled
 * video through the view model's player. The first button opens the system input method settings;
 * when that screen returns, onActivityResult runs checkUi again. The second button starts a
 * PurchaseManager subscription and moves on only when it succeeds, while skip always moves on. The
 * player is released in onDestroy.
 */
package com.common.keypro.ui.main.fragment

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.Purchase
import com.common.googlepay.pay.PurchaseManager
import com.common.googlepay.thread.GFuture
import com.common.keypro.R
import com.common.keypro.base.fragment.BaseDataBindVMFragment
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.databinding.FragmentSubscription1Binding
import com.common.keypro.ui.main.clearCatchOptions
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.common.keypro.utils.KeyboardUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 订阅页
 */
class Subscription1Fragment : BaseDataBindVMFragment<FragmentSubscription1Binding>(),
    View.OnClickListener {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_subscription1
    }

    /**
     * The view model owns the player that the layout's player view shows and that onDestroy
     * releases.
     */
    private val model by viewModel<MainViewModel>()

    override fun initView() {
        mDataBind.also {
            it.btnSub.setOnClickListener(this)
            it.btnSub2.setOnClickListener(this)
            it.tvSkip.setOnClickListener(this)
            // Asks the root's parent views not to intercept touch events while this screen is
            // shown.
            it.root.requestDisallowInterceptTouchEvent(true)
        }
        // Sets the buttons from the current input method state before the user can tap anything.
        checkUi()

        // The player is attached to the view first, then given the bundled asset to load.
        mDataBind.playerView.player = model.player

        model.initPlayer("asset:///play.mp4")


    }

    override fun getViewModel(): BaseViewModel {
        return model
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sub -> goSetting()
            R.id.btn_sub2 -> {
                // subscribe may return null, and then no listener is added and the tap does
                // nothing; a future that is not successful also leaves the user on this page.
                PurchaseManager.instance().subscribe(activity)?.addCompletedListener(
                    object : GFuture.GFutureListener<MutableList<Purchase>> {
                        override fun apply(future: GFuture<MutableList<Purchase>>?) {
                            if (future?.isSuccessful == true) {
                                findNavController().navigate(
                                    Subscription1FragmentDirections.actionFragmentSubscription1ToFargmentKeyboardChoose(),
                                    clearCatchOptions
                                )
                            }
                        }
                    }
                )
            }
            R.id.tv_skip -> findNavController().navigate(
                Subscription1FragmentDirections.actionFragmentSubscription1ToFragmentViewPagerShowDetail(),
                clearCatchOptions
            )
        }

    }

    private fun checkState(
        callback: (flag: Boolean) -> Unit
    ) {
        // takeIf returns KeyboardUtil when the check passes and null otherwise, and also returns
        // its non-null receiver, so exactly one of the two callbacks runs, synchronously.
        KeyboardUtil.takeIf { it.isUsingAppInput(requireActivity()) }?.also {
            callback(true)
        } ?: run {
            callback(false)
        }
    }

    /**
     * When the input method is in use, the settings button gets the blue check and is disabled,
     * and the purchase button is enabled. When it is not, the settings button is enabled and the
     * purchase button is disabled with no icon, so the purchase is only reachable after that step.
     */
    private fun checkUi() {
        checkState { flag ->
            flag.takeIf { it }?.also {
                mDataBind.apply {
                    tvTips2.text =
                        resources.getString(R.string.no_commitment_try_3_day_free_trial_then_188_99_per_year_cancel_anytime)
                    btnSub.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(
                            R.mipmap.check_blue,
                            null
                        ), null, null, null
                    )
                    btnSub2.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(
                            R.mipmap.check,
                            null
                        ), null, null, null
                    )
                    btnSub.isEnabled = false
                    btnSub2.isEnabled = true
                }
            } ?: run {
                mDataBind.apply {
                    tvTips2.text =
                        resources.getString(R.string.please_open_setting_and_click_on_keyboard_permission_before_next_step)
                    btnSub.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(
                            R.mipmap.check,
                            null
                        ), null, null, null
                    )
                    btnSub2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    btnSub.isEnabled = true
                    btnSub2.isEnabled = false
                }
            }
        }
    }

    private fun goSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_INPUT_METHOD_SETTINGS
        // The result code is not used; the state is read again in onActivityResult.
        startActivityForResult(intent, REQUEST_INPUT)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_INPUT -> {
                // The state is read again after every return from settings, whatever the user did
                // there.
                checkUi()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released when the fragment itself is destroyed, not when only its view is.
        model.player.release()
    }

    companion object {
        /**
         * TestKeyboardFragment uses this same request code for its own trip to the settings
         * screen.
         */
        const val REQUEST_INPUT = 6182
    }
}
