/*
 * Saves a context and app name in shared companion fields, then starts each requested service in
 * argument order: branch setup, ad SDK setup with preloading, or a subscription check. initAd
 * reads the stored context, so init should run first. A repeated type runs its setup again.
 */
package com.common

import android.content.Context
import com.common.googlepay.BranchManager
import com.common.googlepay.ad.GoogleInterstitialAdHelper
import com.common.googlepay.ad.GoogleRewardAdHelper
import com.common.googlepay.pay.PurchaseManager
import com.google.android.gms.ads.MobileAds

class GooglePay {

    enum class GoogleType {
        BRANCH, AD, PAY
    }

    companion object {

        var context: Context? = null
        var appName: String? = null

        fun init(context: Context?, appName: String?, vararg type: GoogleType) {
            this.context = context
            this.appName = appName
            type.forEach {
                when (it) {
                    GoogleType.BRANCH -> BranchManager.init(context)
                    GoogleType.AD -> {
                        initAd()
                    }
                    GoogleType.PAY -> {
                        // Runs the subscription check on its own thread so init returns without
                        // waiting for it.
                        Thread {
                            PurchaseManager.instance().checkSubscription()
                        }.start()
                    }
                }
            }
        }

        fun initAd(){
            MobileAds.initialize(context)
            GoogleInterstitialAdHelper.defaultInstance().preload()
            GoogleRewardAdHelper.defaultInstance().preload()
        }
    }
}
