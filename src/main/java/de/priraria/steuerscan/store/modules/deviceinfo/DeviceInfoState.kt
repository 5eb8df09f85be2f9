/*
 * Holds the app version and device details taken from android.os.Build when the object is built,
 * and joins them into one text.
 */
package de.priraria.steuerscan.store.modules.deviceinfo

import android.os.Build

/**
 * This class contains the installed app version and information about the device
 */

data class DeviceInfoState(
    val installedAppVersion: String = "3.0.0.5087",
    val deviceManufacturer: String = Build.MANUFACTURER,
    val deviceModel: String = Build.MODEL,
    val deviceAndroidSdk: String = Build.VERSION.SDK_INT.toString()
) {
    /**
     * Rebuilt on each read; the labels are padded so the values line up.
     */
    val deviceInfoString: String
        get() = "App Version: $installedAppVersion \n" +
                "Hersteller : $deviceManufacturer \n" +
                "Modell     : $deviceModel \n" +
                "SDK Version: $deviceAndroidSdk"
}
