/*
 * Logs every action it receives, then returns the existing device info or a new default.
 */
package de.priraria.steuerscan.store.modules.deviceinfo

import de.priraria.common.logOpInfo
import org.rekotlin.Action

fun deviceInfoStateReducer(action: Action, deviceInfoState: DeviceInfoState?): DeviceInfoState {
    logOpInfo("deviceInfoStateReducer got $action")
    return deviceInfoState ?: return DeviceInfoState()
}
