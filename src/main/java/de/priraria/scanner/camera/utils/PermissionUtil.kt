/*
 * Sorts a runtime permission into one of four states (never asked, denied, blocked or granted) and
 * hands that state to a callback. checkPermission and its camera and import wrappers adapt the
 * listener-based checkPermissionIncludingCheckbox to that callback. A per-permission "first time"
 * flag in shared preferences tells a first request apart from a blocked one: it defaults to true
 * and is cleared on the first ask. The hasPermissions functions only test the current grant and
 * leave the flag untouched.
 */
package de.priraria.scanner.camera.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import de.priraria.scanner.camera.R

const val PERMISSION_CAMERA = Manifest.permission.CAMERA
const val STORAGE_PERMISSIONS_REQUIRED_BEFORE =
    "STORAGE_PERMISSIONS_REQUIRED_BEFORE"
const val CAMERA_PERMISSIONS_REQUIRED_BEFORE =
    "CAMERA_PERMISSIONS_REQUIRED_BEFORE"


/**
 * Runtime permissions exist only from API 23 (M); below that, every permission is treated as
 * granted.
 */
fun shouldAskPermission(): Boolean {

    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

private fun shouldAskPermission(context: Context, permission: String): Boolean {

    return shouldAskPermission() && ActivityCompat.checkSelfPermission(context, permission) !=
        PackageManager.PERMISSION_GRANTED
}

fun checkPermissionIncludingCheckbox(
    context: Context, permission: String,
    listener: PermissionAskListener
) {

    // Granted means either a pre-M device or an already granted permission; both report
    // onPermissionGranted.
    if (shouldAskPermission(context, permission)) {
        // Callers must pass an Activity here, or the cast throws.
        val activity = context as Activity
        // A shown rationale means an earlier denial. Without one, the stored flag decides: true
        // means never asked, and false means the permission is reported as disabled.
        if (!activity.shouldShowRequestPermissionRationale(permission)) {
            if (isFirstTimeAskingPermission(activity, permission)) {
                // The flag is cleared before the listener runs. A later call with no rationale
                // then reports disabled instead of asking again.
                firstTimeAskingPermission(activity, permission, false)
                listener.onPermissionAsk()
            } else {
                listener.onPermissionDisabled()
            }
        } else {
            listener.onPermissionPreviouslyDenied()
        }
    } else {
        listener.onPermissionGranted()
    }
}

private fun firstTimeAskingPermission(
    activity: Activity, permission: String, isFirstTime: Boolean
) {

    // The preference key is the format string filled in with the permission name, so each
    // permission keeps its own flag.
    activity.setSharedPrefBoolean(
        activity.getString(R.string.bsc_preferences_key_permission, permission),
        isFirstTime
    )
}

private fun isFirstTimeAskingPermission(activity: Activity, permission: String): Boolean {

    return activity.getSharedPrefBoolean(
        activity.getString(R.string.bsc_preferences_key_permission, permission),
        true
    )
}

val PERMISSIONS_REQUIRED_CAMERA = arrayOf(
    Manifest.permission.CAMERA
)

val PERMISSIONS_REQUIRED_IMPORT = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE
)

fun checkPermissionCamera(
    activity: Activity, callback: (state: PermissionState) -> Unit
) {

    checkPermission(activity,
        PERMISSION_CAMERA,
        callback)
}

fun checkPermissionImport(
    activity: Activity,
    callback: (state: PermissionState) -> Unit
) {

    checkPermission(activity,
        PERMISSION_IMPORT,
        callback)
}

fun checkPermission(
    activity: Activity, permission: String,
    callback: (state: PermissionState) -> Unit
) {

    // The listener callbacks map one-to-one onto PermissionState values.
    checkPermissionIncludingCheckbox(
        activity,
        permission,
        object : PermissionAskListener {
            override fun onPermissionAsk() {

                callback(PermissionState.NEVER_ASKED)
            }

            override fun onPermissionPreviouslyDenied() {

                callback(PermissionState.DENIED)

            }

            override fun onPermissionDisabled() {

                callback(PermissionState.BLOCKED)

            }

            override fun onPermissionGranted() {

                callback(PermissionState.GRANTED)

            }

        })

}

/**
 * `all` returns true only if every listed permission is granted. It does not check the API level
 * or the stored flag.
 */
fun hasPermissionsCamera(context: Context): Boolean {
    // Check if all permissions have been granted
    return PERMISSIONS_REQUIRED_CAMERA.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}

fun hasPermissionsImport(context: Context): Boolean {
    // Check if all permissions have been granted
    return PERMISSIONS_REQUIRED_IMPORT.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
const val PERMISSION_IMPORT = Manifest.permission.READ_EXTERNAL_STORAGE
