/*
 * Runs a callback once every listed permission is held, asking through Assent only when some are
 * missing. A refused or partial result goes to denied with the full AssentResult.
 */
package com.common.keypro.ext

import android.app.Activity
import com.afollestad.assent.AssentResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.assent.rationale.RationaleHandler

fun Activity.runWithPermissions(
    vararg permissions: Permission,
    requestCode: Int = 40,
    rationaleHandler: RationaleHandler? = null,
    granted: (Boolean) -> Unit,
    denied: (AssentResult) -> Unit
) {
    if (isAllGranted(*permissions)) {
        // granted receives true on both paths here, so its flag never distinguishes them.
        granted(true)
    } else {
        askForPermissions(
            *permissions,
            requestCode = requestCode,
            rationaleHandler = rationaleHandler
        ) {
            // Rechecks the whole requested set, so granting only some still counts as denial.
            if (it.isAllGranted(*permissions)) {
                granted(true)
            } else {
                denied(it)
            }
        }
    }
}
