/*
 * Declares one callback for each outcome of a permission check.
 */
package de.priraria.scanner.camera.utils

interface PermissionAskListener {

    fun onPermissionAsk()

    fun onPermissionPreviouslyDenied()

    fun onPermissionDisabled()

    fun onPermissionGranted()
}
