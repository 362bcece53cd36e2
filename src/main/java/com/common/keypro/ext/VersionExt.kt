/*
 * Reads this app's own versionName; a failed lookup reaches callers as NameNotFoundException.
 */
package com.common.keypro.ext

import android.content.pm.PackageManager

import com.common.keypro.AppContext

@Throws(PackageManager.NameNotFoundException::class)
fun getVersionName(): String =
    AppContext.packageManager.getPackageInfo(AppContext.packageName, 0).versionName
