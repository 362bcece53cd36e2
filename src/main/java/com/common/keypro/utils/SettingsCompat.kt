package com.common.keypro.utils

import android.content.Context
import android.os.Build
import android.provider.Settings

object SettingsCompat {

    /** Whether this app may draw over other apps; below M that needs no grant. */
    fun canDrawOverlays(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(context) else true
}
