/*
 * Reads and stores the preferred camera API mode through the settings repository, and describes
 * the device's camera support level as text. getCameraHardwareLevelString chains the other
 * helpers: it picks the first non-front camera through camera2, reads its supported hardware level
 * and maps that level to a label. When camera2 gives no such camera, the legacy Camera API is used
 * only to choose which message to return.
 */
package de.priraria.steuerscan.tools

import android.content.Context
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import de.priraria.common.repository.ISettingsRepository
import timber.log.Timber

class CameraHelper(private val settingsRepository: ISettingsRepository) {

    /**
     * Read from the repository on every access; the value is not cached here.
     */
    val selectedCameraApiMode: Int
        get() = settingsRepository.cameraApiMode.get()

    fun setSelectedCameraApiMode(mode: Int): Boolean {
        // Only 0 to 2 (AUTO through API2) is accepted. For example, 3 returns false and leaves the
        // repository untouched.
        return if (mode in CAMERA_API_MODE_AUTO..CAMERA_API_MODE_API2) {
            settingsRepository.cameraApiMode.set(mode)
            true
        } else {
            false
        }
    }

    fun getSelectedCameraApiModeString(): String {
        return when (selectedCameraApiMode) {
            CAMERA_API_MODE_AUTO -> "CAMERA_API_MODE_AUTO"
            CAMERA_API_MODE_API1 -> "CAMERA_API_MODE_API1"
            CAMERA_API_MODE_API2 -> "CAMERA_API_MODE_API2"
            else -> "unknown"
        }
    }


    fun getCameraHardwareLevelString(context: Context?): String {
        val cameraId = getCameraId(context)
        // A null id means camera2 found no non-front camera or threw while searching. The legacy
        // API check only selects the wording of the message.
        if (cameraId == null) {
            // only valid Camera found with API1 (or API2 had no valid camera)
            return if (getBackfacingCameraIndex() >= 0) {
                "No back facing camera found using camera API2. Valid camera found using API1"
            } else "No back facing camera found using camera API1 or API2"
        }
        val hardwareLevel = getHardwareLevel(context, cameraId)
        val hardwareLevelString = getHardwareLevelStringByLevel(hardwareLevel)
        // LEVEL_3 is checked separately because getHardwareLevelStringByLevel has no branch for it
        // and would map it to UNKNOWN.
        return if (isHardwareLevel3(hardwareLevel)) "LEVEL_3" else hardwareLevelString
    }

    fun isHardwareLevel3(hardwareLevel: Int?): Boolean {
        // The LEVEL_3 constant exists only from API 24 (N), so older devices always get false
        // here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && hardwareLevel != null && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3
    }

    fun getHardwareLevelStringByLevel(hardwareLevel: Int?): String {
        return when (hardwareLevel) {
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY -> "LEGACY"
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED -> "LIMITED"
            CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL -> "FULL"
            else -> "UNKNOWN"
        }
    }

    fun getHardwareLevel(context: Context?, cameraId: String): Int? {
        val cameraManager = getCameraManager(context)
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
        // Returns null if the camera does not report a hardware level.
        return cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
    }

    fun getCameraManager(context: Context?): CameraManager {
        return context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    fun getCameraId(context: Context?): String? {
        try {
            val manager =
                context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val cameraIds = manager.cameraIdList
            for (id in cameraIds) {
                val cameraCharacteristics = manager.getCameraCharacteristics(id)
                val cOrientation = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                // Returns the first camera whose facing is unknown or not front, so both back and
                // external cameras qualify. The order of cameraIdList decides which one is picked.
                if (cOrientation == null || cOrientation != CameraCharacteristics.LENS_FACING_FRONT) {
                    return id
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception when trying to iterate camera list")
        } catch (e: Error) {
            Timber.e(e, "Exception when trying to iterate camera list")
        }
        return null
    }


    /**
     * Looks up the first back facing camera using camera API1.
     *
     * @return index of the back camera.  Otherwise -1.
     */
    fun getBackfacingCameraIndex(): Int {
        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras > 0) {
            var i = 0
            // Checks the indices from 0 to numberOfCameras-1 and returns the first one that faces
            // back. For example, with 3 cameras where index 1 faces back, it returns 1 after
            // checking index 0.
            while (true) {
                val j = i + 1
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(i, info)
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    return i
                }
                if (j < numberOfCameras) {
                    i = j
                } else {
                    break
                }
            }
        }
        return -1
    }
}
