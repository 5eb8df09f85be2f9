/*
 * Collects device and app details once, when the object is built, and renders them as plain text
 * or as HTML lines.
 */
package de.priraria.crashreporter

import android.app.Application
import android.os.Build

open class DefaultDeviceInformation(mApplication: Application): IDeviceInformation {
    /**
     * The package info is looked up once for the app's own package, so every field below is fixed
     * at construction.
     */
    private val packageInfo = mApplication.packageManager.getPackageInfo(mApplication.packageName, 0)

    val deviceManufacturer = Build.MANUFACTURER
    val deviceModel = Build.MODEL
    /**
     * ApplicationInfo.name is the Application class name, not the label. When it or
     * applicationInfo is null, the templates print "null".
     */
    val appName = packageInfo.applicationInfo?.name
    val appVersionName = packageInfo.versionName
    val androidVersion: String = Build.VERSION.RELEASE.toString()
    /**
     * This is a fixed literal and does not follow the app's versionName.
     */
    val scannerPluginVersion: String = "2.0.0"

    override fun toString(): String {
        return "Device Manufacturer: $deviceManufacturer\n" +
                "Device Model: $deviceModel\n" +
                "Android Version: $androidVersion\n" +
                "App Name: $appName\n" +
                "App Version: $appVersionName\n" +
                "Scanner Plugin Version: $scannerPluginVersion\n"
    }

    /**
     * Uses the same six fields as toString, in the same order, with bold labels and a <br/> plus a
     * newline after each.
     */
    override fun toHtmlString(): String {
        return "<b>Device Manufacturer:</b> $deviceManufacturer<br/>\n" +
                "<b>Device Model</b>: $deviceModel<br/>\n" +
                "<b>Android Version:</b> $androidVersion<br/>\n" +
                "<b>App Name:</b> $appName<br/>\n" +
                "<b>App Version:</b> $appVersionName<br/>\n" +
                "<b>Scanner Plugin Version:</b> $scannerPluginVersion<br/>\n"
    }
}
