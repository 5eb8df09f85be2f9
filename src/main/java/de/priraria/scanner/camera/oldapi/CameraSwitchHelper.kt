package de.priraria.scanner.camera.oldapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import timber.log.Timber

internal fun getCameraApiForUse(activity: Activity, intent: Intent): CameraApi {
    return when (val cameraApiMode = getSelectedCameraApiMode(intent)) {
        // Fallback to automatic detection of the camera API to use.
        CameraApiMode.CAMERA_API_MODE_AUTO -> {
            Timber.tag("scanner_camera")
                .d("Automatically detecting camera api to use.")

            var isCamera2Able = false

            // Fail gracefully and fall back if detecting the back facing camera id throws.
            try {
                // A null id, meaning no suitable back camera, also leads to CAMERA_API1.
                val cameraId = getBackFacingCameraId(activity)

                cameraId?.let {
                    isCamera2Able = true
                }
            } catch (e: Exception) {
                Timber.tag("scanner_camera")
                    .d("There has been a crash while detected the camera level")
                Timber.tag("scanner_camera")
                    .e(e)
            }

            if (isCamera2Able) {
                Timber.tag("scanner_camera")
                    .d("Camera2 API supported.")

                CameraApi.CAMERA_X
            } else {
                Timber.tag("scanner_camera")
                    .d("Fallback old camera API.")
                CameraApi.CAMERA_API1
            }
        }
        CameraApiMode.CAMERA_API_MODE_API1 -> {
            Timber.tag("scanner_camera")
                .d("Switching to old camera API.")

            CameraApi.CAMERA_API1
        }
        // API2 mode maps to CameraX, not CAMERA_API2.
        CameraApiMode.CAMERA_API_MODE_API2 -> {
            Timber.tag("scanner_camera")
                .d("Switching to CameraX API.")

            CameraApi.CAMERA_X
        }
    }
}

internal fun getSelectedCameraApiMode(intent: Intent): CameraApiMode {
    // Missing extras or key also yield AUTO.
    intent.extras?.getString("param_camera_mode_api")?.let {
        Timber.tag("scanner_library")
            .d("PARAM_CAMERA_MODE_API $it")
        return try {
            // Expects the constant name, e.g. "CAMERA_API_MODE_API2"; unknown names fall back to
            // AUTO.
            CameraApiMode.valueOf(it)
        } catch (e: IllegalArgumentException) {
            null
        } ?: CameraApiMode.CAMERA_API_MODE_AUTO
    }

    return CameraApiMode.CAMERA_API_MODE_AUTO
}

/**
 * Get the first suitable back facing camera id for the current device.
 *
 * @return null, if there is no suitable back facing camera found.
 */
internal fun getBackFacingCameraId(context: Context?): String? {
    try {
        // A null context makes the cast throw; the catch below turns that into null.
        val cManager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        for (cameraId in cManager.cameraIdList) {
            val characteristics = cManager.getCameraCharacteristics(cameraId)
            // Only front cameras are skipped; a null facing value is still considered.
            if (characteristics.get(CameraCharacteristics.LENS_FACING)
                == CameraCharacteristics.LENS_FACING_FRONT
            ) {
                continue
            }

            val level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)

            // Legacy cameras are skipped; any other level at or above the minimum is accepted,
            // so that newly added levels are covered as well.
            if (null != level && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                // Can match only if CAMERA_MIN_LEVEL_FOR_X were LEGACY.
                if (level == CAMERA_MIN_LEVEL_FOR_X) {
                    return cameraId
                }
                continue
            }

            // Level constants aren't ordered by capability (LIMITED is 0, LEGACY is 2), so legacy
            // must be excluded above. With LIMITED as minimum, every other level passes.
            if (null != level && level >= CAMERA_MIN_LEVEL_FOR_X) {
                return cameraId
            }
        }
    } catch (e: Exception) {
        Timber.tag("scanner_camera")
            .e(e, "Exception when trying to iterate camera list")
    } catch (e: Error) {
        Timber.tag("scanner_camera")
            .e(e, "Exception when trying to iterate camera list")
    }

    return null
}

/**
 * The old camera API's twin of getBackFacingCameraId: the index of the first back facing camera.
 *
 * @return -1, if there is no back facing camera.
 */
internal fun api1UtilGetBackfacingCameraIndex(): Int {
    val info = Camera.CameraInfo()
    for (cameraIndex in 0 until Camera.getNumberOfCameras()) {
        Camera.getCameraInfo(cameraIndex, info)
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return cameraIndex
        }
    }
    return -1
}

internal const val CAMERA_MIN_LEVEL_FOR_X = CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
