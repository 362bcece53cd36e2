/*
 * Shows a two-second splash progress from 0 to 100 percent and then routes by subscription state.
 * The animator started in initView drives the bar and the label and, when it finishes, calls
 * toNext, which goes to the keyboard chooser for subscribers and to the subscription screen
 * otherwise. The animator is kept in a field so onDestroy can stop it before it can navigate.
 */
package com.common.keypro.ui.main.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import androidx.navigation.fragment.findNavController
import com.common.googlepay.pay.PurchaseManager
import com.common.keypro.R
import com.common.keypro.base.fragment.BaseDataBindVMFragment
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.databinding.FragmentWelcomeBinding
import com.common.keypro.ui.main.clearCatchOptions
import com.common.keypro.ui.main.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeFragment : BaseDataBindVMFragment<FragmentWelcomeBinding>() {

    private val model: MainViewModel by viewModel()
    /**
     * Assigned before start is called, so onDestroy can reach it once initView has run; it stays
     * null before that.
     */
    private var progressAnimator: Animator? = null
    override fun getViewModel(): BaseViewModel = model
    override fun getLayoutRes(): Int = R.layout.fragment_welcome

    override fun initView() {
        val data = mDataBind

        //进度动画
        ObjectAnimator.ofInt(
            0, 100
        ).apply {
            duration = 2000
            addUpdateListener {
                // The value is an Int because the animator was built with ofInt; a value of 50
                // sets the bar to 50 and shows "50%" in the label.
                data.progressBar.progress = it.animatedValue as Int
                data.progressText.text = "${it.animatedValue}%"
            }
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Android also calls onAnimationEnd after a cancel, so onDestroy removes this
                // listener before it cancels the animator.
                override fun onAnimationEnd(animation: Animator) {
                    toNext()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }.also { progressAnimator = it }.start()
    }

    /**
     * Both routes pass clearCatchOptions as their navigation options.
     */
    private fun toSub(){
        findNavController().navigate(
            WelcomeFragmentDirections.actionFragmentWelcomeToFragmentSubscription1(),
            clearCatchOptions
        )
    }

    private fun toNext(){
        // The subscription check runs when the animation ends, not when the screen opens.
        if (PurchaseManager.instance().isSubscribed()) {
            toMain()
        } else {
            toSub()
        }
    }

    private fun toMain(){
        findNavController().navigate(
            WelcomeFragmentDirections.actionFragmentWelcomeToFargmentKeyboardChoose(),
            clearCatchOptions
        )
    }

    override fun onDestroy() {

        // A screen left before the progress ends must not navigate from a detached fragment.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        model.player.release()
        super.onDestroy()
    }


}
