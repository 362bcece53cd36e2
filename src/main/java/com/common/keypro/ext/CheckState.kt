/*
 * Checks and requests special permissions: drawing overlays, an app-op read by reflection, and
 * usage-stats access. Each check stands alone and returns a Boolean. requestSettingCanDrawOverlays
 * only opens a system settings screen, and the outcome comes back later to the Activity's
 * onActivityResult under the given request code. So the state has to be read again with
 * checkFloatPermission once control returns.
 */
package com.common.keypro.ext

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Log
import androidx.annotation.RequiresApi

import com.common.keypro.AppContext
import com.common.keypro.utils.SettingsCompat

fun requestSettingCanDrawOverlays(context: Activity, requestCode: Int) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.O) {
        context.startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), requestCode)
    } else if (sdkInt >= Build.VERSION_CODES.M) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        intent.data = Uri.parse("package:" + AppContext.packageName)
        context.startActivityForResult(intent, requestCode)
    }
}

fun checkFloatPermission(context: Context): Boolean {
    // Before KitKat, overlay access is reported as granted without consulting SettingsCompat.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
        return true
    }
    return SettingsCompat.canDrawOverlays(context)
}

fun isAllowed(): Boolean {
    // Queries app-op 10021 for this app through the hidden checkOpNoThrow method
    val appOpsManager = AppContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager?
    try {
        // A null manager throws here, lands in the catch, and yields false.
        checkNotNull(appOpsManager)
        val appOpsClass: Class<AppOpsManager> = appOpsManager.javaClass
        val parameterTypes = arrayOfNulls<Class<*>>(3)
        parameterTypes[0] = Integer.TYPE
        parameterTypes[1] = Integer.TYPE
        parameterTypes[2] = String::class.java
        val checkOpNoThrow = appOpsClass.getMethod("checkOpNoThrow", *parameterTypes)
        val arguments = arrayOfNulls<Any>(3)
        arguments[0] = 10021
        arguments[1] = Process.myUid()
        arguments[2] = AppContext.packageName
        // Only MODE_ALLOWED counts; every other mode returned compares unequal and gives false.
        return (checkOpNoThrow.invoke(appOpsManager, *arguments) as Int) == AppOpsManager.MODE_ALLOWED
    } catch (ex: Exception) {
        // Any failure, such as the method missing or the result not being an Int, is logged and
        // reported as not allowed.
        Log.e("TAG", "not support")
    }

    return false
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun hasEnable(context: Context): Boolean {
    var hasEnable = true
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val currentTime = System.currentTimeMillis()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val stats = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST,
            0,
            currentTime
        )
        // A null or empty list for the window from epoch 0 to now is taken as access not granted.
        if (stats.isNullOrEmpty()) {
            hasEnable = false
        }
    }
    return hasEnable
}
