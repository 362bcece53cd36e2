/*
 * Shows a detail background for a view-pager page in a bottom sheet and offers a subscription.
 * onCreate sets the image from bgList[pos] and routes the subscribe button and close icon to
 * onClick, which either starts a purchase through PurchaseManager or dismisses.
 */
package com.common.keypro.ui.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.common.googlepay.pay.PurchaseManager
import com.common.keypro.R
import com.common.keypro.widget.DrawableLeftCenterButton
import com.prinerex.keypro.main.font.KbdSJPresenter
import com.lxj.xpopup.core.BottomPopupView

class ViewPagerShowDetailSubscriptionDialog(
    private val activity: Activity,
    private val pos: Int,
    private val callback: (Boolean) -> Unit
) :
    BottomPopupView(activity), View.OnClickListener {
    override fun getImplLayoutId(): Int = R.layout.dialog_view_pager_show_detail_subscription
    /**
     * Background drawable ids looked up with the constructor's pos. This dialog has no -1 case,
     * unlike SubscriptionDialog, so pos itself must always index into this list.
     */
    val bgList by lazy { KbdSJPresenter.viewPagerDetailBgResList }
    override fun onCreate() {
        super.onCreate()
        findViewById<DrawableLeftCenterButton>(R.id.btn_sub).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_bg).setImageResource(bgList[pos])
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sub -> {
                // A null from subscribe means nothing happens. Only success calls callback,
                // always with true, and closes the dialog; on failure it stays open.
                PurchaseManager.instance().subscribe(activity)?.addCompletedListener { future ->
                    if (future.isSuccessful) {
                        callback(true)
                        dismiss()
                    }
                }
            }
            R.id.iv_close -> {
                dismiss()
            }
        }
    }
}
