/*
 * Shows short Toasty toasts in info, success, warning and error styles, each with its icon and
 * shown against AppContext rather than a caller's Context. Every style has a String overload and
 * an Int overload.
 */
package com.common.keypro.ext

import android.widget.Toast

import com.common.keypro.AppContext

import es.dmoral.toasty.Toasty

fun infoToast(info: String) {
    Toasty.info(AppContext, info, Toast.LENGTH_SHORT, true).show()
}

/**
 * Int overloads take a string resource id, which Toasty resolves through AppContext.
 */
fun infoToast(info: Int) {
    Toasty.info(AppContext, info, Toast.LENGTH_SHORT, true).show()
}

fun successToast(success: String) {
    Toasty.success(AppContext, success, Toast.LENGTH_SHORT, true).show()
}

fun successToast(success: Int) {
    Toasty.success(AppContext, success, Toast.LENGTH_SHORT, true).show()
}

fun warningToast(warning: String) {
    Toasty.warning(AppContext, warning, Toast.LENGTH_SHORT, true).show()
}

fun warningToast(warning: Int) {
    Toasty.warning(AppContext, warning, Toast.LENGTH_SHORT, true).show()
}

fun errorToast(error: String) {
    Toasty.error(AppContext, error, Toast.LENGTH_SHORT, true).show()
}

fun errorToast(error: Int) {
    Toasty.error(AppContext, error, Toast.LENGTH_SHORT, true).show()
}
