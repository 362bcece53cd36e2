/*
 * Shows a short error toast with an icon through the application context, and does nothing when
 * the context is null.
 */
package com.common.googlepay.base

import android.content.Context
import android.widget.Toast
import es.dmoral.toasty.Toasty

fun errorToast(context:Context?,error:String){
    context?.applicationContext?.run {
        Toasty.error(this,error, Toast.LENGTH_SHORT,true).show()
    }
}
