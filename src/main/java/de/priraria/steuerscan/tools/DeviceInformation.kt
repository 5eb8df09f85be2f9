package de.priraria.steuerscan.tools

import android.app.Application
import de.priraria.crashreporter.DefaultDeviceInformation
import de.priraria.crashreporter.IDeviceInformation
import de.priraria.webservices.ServerModules
import de.priraria.webservices.interfaces.IConfigHandler

/**
 * Extends the default device report with camera details and server module versions. The plain-text
 * and HTML forms both put the camera hardware level and the selected camera API mode first, then
 * the inherited report, then one line for each ServerModules entry with its name and version.
 */
class DeviceInformation(private val mApplication: Application,
                        private val cameraHelper: CameraHelper,
                        private val configHandler: IConfigHandler)
    : DefaultDeviceInformation(mApplication), IDeviceInformation {

    /**
     * Recomputed through CameraHelper on every read, so each report reflects the current state
     * rather than a value captured at construction.
     */
    private val cameraHardwareLevel: String
        get() = cameraHelper.getCameraHardwareLevelString(mApplication)

    private val selectedCameraAPI: String
            get() = cameraHelper.getSelectedCameraApiModeString()

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Camera Hardware Level: $cameraHardwareLevel\n")
        sb.append("Selected Camera API mode: $selectedCameraAPI\n")
        sb.append(super.toString())
        for (module in ServerModules.values()) {
            sb.append("Module ${module.name}: ${module.version}\n")
        }
        return sb.toString()
    }

    override fun toHtmlString(): String {
        val sb = StringBuilder()
        // Same order and content as toString, with bold labels and <br/> line ends.
        sb.append("<b>Camera Hardware Level:</b> $cameraHardwareLevel<br/>\n")
        sb.append("<b>Selected Camera API mode:</b> $selectedCameraAPI<br/>\n")
        sb.append(super.toHtmlString())
        for (module in ServerModules.values()) {
            sb.append("<b>Module ${module.name}:</b> ${module.version}<br/>\n")
        }
        return sb.toString()
    }
}
