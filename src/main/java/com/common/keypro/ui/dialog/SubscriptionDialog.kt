/*
 * Shows a keyboard preview image in a bottom sheet and offers a subscription. onCreate routes both
 * the subscribe button and the blue indicator to the same onClick, and picks the image from the
 * caller's pos, or from KeyboardInputService.keyboardSelectedPos when pos is -1. onClick either
 * starts a purchase through PurchaseManager or just dismisses.
 */
package com.common.keypro.ui.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.common.googlepay.pay.PurchaseManager
import com.common.keypro.R
import com.common.keypro.ui.main.service.KeyboardInputService
import com.common.keypro.widget.DrawableLeftCenterButton
import com.prinerex.keypro.main.font.KbdSJPresenter
import com.lxj.xpopup.core.BottomPopupView

class SubscriptionDialog(
    private val activity: Activity,
    private val pos: Int,
    private val callback: (Boolean) -> Unit
) :
    BottomPopupView(activity), View.OnClickListener {
    override fun getImplLayoutId(): Int = R.layout.dialog_subscription
    /**
     * Drawable resource ids indexed by keyboard position, read first in onCreate; whichever index
     * is used must lie inside this list.
     */
    private val resList by lazy { KbdSJPresenter.keyBoardBottomResList }
    override fun onCreate() {
        super.onCreate()
        findViewById<DrawableLeftCenterButton>(R.id.btn_sub).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_indicator_blue).setOnClickListener(this)
        // For example, pos 3 shows resList[3], while -1 shows the entry at the service's current
        // selection instead of a caller-chosen position.
        if (pos == -1) {
            // 说明是自己调的，取后台选中的主题
            findViewById<AppCompatImageView>(R.id.image).setImageResource(
                resList[KeyboardInputService.keyboardSelectedPos]
            )
        } else {
            findViewById<AppCompatImageView>(R.id.image).setImageResource(resList[pos])
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sub -> {
                // A null from subscribe means nothing happens. Only success calls callback,
                // always with true, and closes the dialog; on failure the dialog stays open.
                PurchaseManager.instance().subscribe(activity)?.addCompletedListener { future ->
                    if (future.isSuccessful) {
                        callback(true)
                        dismiss()
                    }
                }
            }
            R.id.iv_indicator_blue -> {
                dismiss()
            }
        }
    }
}
