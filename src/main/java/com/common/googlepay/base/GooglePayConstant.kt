/*
 * Compile-time string constants shared by the billing and ad code: preference keys, product
 * identifiers, ad unit identifiers and a license key.
 */
package com.common.googlepay.base

object GooglePayConstant {
    const val PROPERTY_VALUE = "12345"
    const val REGISTRATION_ID = "registrationID"
    /**
     * Also used as the preference key behind Account.gaid.
     */
    const val GAID = "GAID"
    const val TRANSACTION_ID = "GPA.3318-9142-5918-86162"
    const val DESCRIPTION = "skuDetails.getDescription()"

    const val SKU = "skukeyprogameweek"
    const val SKU1 = ""
    const val SKU2 = ""
    const val SKU3 = ""
    const val SKU4 = ""

    //google admob
    const val AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
    const val AD_VIDEO_ID = "ca-app-pub-3940256099942544/5224354917"
    const val BANNER_AD_ID = "YOUR_BANNER_AD_UNIT_ID"

    const val PUBLIC_KEY = "YOUR_PLAY_LICENSE_PUBLIC_KEY"
}
