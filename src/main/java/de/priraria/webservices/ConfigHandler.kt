/*
 * Reads the app label and version name from the Application's PackageManager on every access, with
 * nothing cached; the versionName getter declares PackageManager.NameNotFoundException for Java
 * callers.
 */
package de.priraria.webservices

import android.app.Application
import android.content.pm.PackageManager

import de.priraria.webservices.interfaces.IConfigHandler

class ConfigHandler(val application: Application) : IConfigHandler {

    override val appName get() = application.applicationInfo.loadLabel(application.packageManager).toString()

    @get:Throws(PackageManager.NameNotFoundException::class)
    override val versionName: String get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName!!
}
