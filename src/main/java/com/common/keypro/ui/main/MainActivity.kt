/*
 * Hosts the main screen and re-checks the subscription state on every resume, showing an error or
 * success popup. It forwards start and new-intent events to BranchManager. Both popup fields are
 * created on first need and then reused, so each activity instance holds at most one of each.
 */
package com.common.keypro.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import androidx.activity.addCallback
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import com.common.GooglePay
import com.common.googlepay.BranchManager
import com.common.googlepay.SubscribeIsSuccessUtil
import com.common.googlepay.base.GooglePayConstant
import com.common.keypro.R
import com.common.keypro.base.activity.BaseDataBindVMActivity
import com.common.keypro.base.viewmodel.BaseViewModel
import com.common.keypro.databinding.ActivityMainBinding
import com.common.keypro.ui.main.viewmodel.MainViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.koin.androidx.viewmodel.ext.android.viewModel

val options: NavOptions = navOptions {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
}
/**
 * Uses the same slide animations as options, and adds a single-top launch. Before navigating, it
 * pops back to R.id.key_pro; this is not inclusive, so key_pro itself stays on the stack.
 */
val clearCatchOptions: NavOptions = navOptions {
    anim {
        enter = R.anim.slide_in_right
        exit = R.anim.slide_out_left
        popEnter = R.anim.slide_in_left
        popExit = R.anim.slide_out_right
    }
    launchSingleTop = true
    popUpTo(R.id.key_pro) {}
}

val Context.typeFace
    get(): Typeface {
        // Every access of this property creates a new Typeface from the asset; nothing is cached.
        return Typeface.createFromAsset(assets, "big.TTF")
    }

class MainActivity : BaseDataBindVMActivity<ActivityMainBinding>() {
    private val model by viewModel<MainViewModel>()
    override fun getLayoutId() = R.layout.activity_main
    override fun getViewModel(): BaseViewModel = model
    override fun initView() {
        GooglePay.initAd()
        // swallow back presses
        onBackPressedDispatcher.addCallback {}
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on each resume, coming back from the store page triggers a new check;
        // the callback then branches on subscribeState.
        model.checkState() { subscribeState ->
            if (!subscribeState) {
                // The error popup appears only when subscribeState is false and the locally stored
                // status equals 1; any other stored value shows nothing.
                if (SubscribeIsSuccessUtil.getInstance().getLocalSubscriptionStatus() == 1) {
                    errorDialog ?: let {
                        // The popup is built once. The empty cancel text and the final true hide
                        // the cancel button, so confirming is the only action, and it opens link
                        // in whatever app handles ACTION_VIEW.
                        errorDialog = XPopup.Builder(this)
                            .asConfirm(
                                getString(R.string.Note),
                                getString(R.string.error_msg),
                                "",
                                getString(R.string.confirm),
                                {
                                    val intent = Intent()
                                    intent.setAction(Intent.ACTION_VIEW)
                                    intent.setData(Uri.parse(link))
                                    startActivity(intent)
                                },
                                { },
                                true
                            )
                    }

                    errorDialog?.let {
                        if (!it.isShow()) {
                            errorDialog?.show()
                        }
                    }
                }
            } else {
                //手动提示订阅成功
                errorDialog?.let {
                    // The success popup appears only as a follow-up to a visible error popup. A
                    // resume with an active subscription and no open error popup shows nothing.
                    if (it.isShow()) {
                        errorDialog?.dismiss()
                        successDialog ?: let {
                            successDialog = XPopup.Builder(this)
                                .asConfirm(
                                    getString(R.string.Note),
                                    getString(R.string.success_msg),
                                    "",
                                    getString(R.string.ok),
                                    { },
                                    { },
                                    true
                                )
                        }
                        successDialog?.let {
                            if (!it.isShow()) {
                                successDialog?.show()
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()
        BranchManager.onStart(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come first, so that getIntent returns this new intent rather than the
        // launch intent by the time BranchManager.onNewIntent receives the activity.
        setIntent(intent)
        BranchManager.onNewIntent(this)
    }

    var errorDialog: BasePopupView? = null
    var successDialog: BasePopupView? = null
    /**
     * The address of the store's subscriptions page for GooglePayConstant.SKU and this app's
     * package. It is built on first use, after the activity has its packageName.
     */
    private val link by lazy {
        "https://play.google.com/store/account/subscriptions?sku=${GooglePayConstant.SKU}&package=$packageName"
    }

}
