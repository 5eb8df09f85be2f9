/*
 * Exposes the app name and version; reading versionName may throw NameNotFoundException.
 */
package de.priraria.webservices.interfaces

import android.content.pm.PackageManager

interface IConfigHandler {
    val appName: String

    @get:Throws(PackageManager.NameNotFoundException::class)
    val versionName: String
}
