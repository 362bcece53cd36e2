package com.common.keypro.utils

import android.content.Context
import android.util.TypedValue

object DensityUtil {

    /** Converts scale-independent pixels to pixels with the context's display metrics. */
    fun sp2px(context: Context, spValue: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics)
}
