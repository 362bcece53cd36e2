/*
 * Tests the permission and system-setting helpers: runWithPermissions, built on the assent
 * library, the overlay settings request, checkFloatPermission, isAllowed on app ops, hasEnable on
 * usage stats, and getVersionName. The system's reply to a permission request is replayed by hand
 * through the activity's result dispatch. Each reply is sent after the grant or denial has been
 * set on the shadow application, so the two agree.
 */
package com.common.keypro

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Process
import android.provider.Settings
import com.afollestad.assent.AssentResult
import com.afollestad.assent.Permission
import com.common.keypro.ext.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

class ChecksTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun runWithPermissionsAsksOnlyWhenNeeded() {
        val activity = launchMain()
        var granted = 0
        var denied: AssentResult? = null
        // idle() lets the request, or the direct callback, happen before anything is checked.
        fun ask() {
            activity.runWithPermissions(Permission.RECORD_AUDIO, granted = { if (it) granted++ }, denied = { denied = it })
            idle()
        }
        /** The system's answer to the last permission request. */
        fun answer(result: Int) {
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            val data = Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result))
            // Permission replies are delivered as an activity result under the internal
            // requestPermissions key. That is how the answer reaches the pending assent request.
            shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data)
            idle()
        }
        ask()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, granted)
        val lastRequest = shadowOf(activity).lastRequestedPermission
        // The permission is already held, so granted is called again without a new request, and
        // the last request stays the same object.
        ask()
        assertEquals(2, granted)
        assertSame(lastRequest, shadowOf(activity).lastRequestedPermission)
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        ask()
        // After a denial, only the denied callback runs; granted stays at 2, and the result names
        // RECORD_AUDIO.
        answer(PackageManager.PERMISSION_DENIED)
        assertEquals(setOf(Permission.RECORD_AUDIO), denied!!.denied())
        assertEquals(2, granted)
    }

    @Test
    fun overlayUsageAndVersionChecks() {
        val activity = launchMain()
        requestSettingCanDrawOverlays(activity, 7)
        val started = shadowOf(activity).nextStartedActivityForResult
        // The overlay settings intent carries request code 7 and no data Uri.
        assertEquals(listOf(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 7, null), listOf(started.intent.action, started.requestCode, started.intent.data))
        ShadowSettings.setCanDrawOverlays(false)
        assertFalse(checkFloatPermission(app))
        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(checkFloatPermission(app))
        assertTrue(isAllowed())
        // Once op 10021 is set to ignored for this uid and package, isAllowed reports false.
        shadowOf(AppContext.getSystemService(AppOpsManager::class.java)).setMode(10021, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertFalse(isAllowed())
        // hasEnable is false while no usage stats exist and becomes true once one entry is
        // recorded for INTERVAL_BEST.
        assertFalse(hasEnable(app))
        shadowOf(app.getSystemService(UsageStatsManager::class.java)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
            UsageStatsBuilder.newBuilder().setPackageName("p").setFirstTimeStamp(1).setLastTimeStamp(2).build())
        assertTrue(hasEnable(app))
        assertEquals("1.0", getVersionName())
    }
}
