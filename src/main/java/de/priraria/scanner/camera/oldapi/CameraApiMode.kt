/*
 * Pairs each of three camera API modes with a lowercase string value.
 */
package de.priraria.scanner.camera.oldapi

internal enum class CameraApiMode(val value: String) {
    CAMERA_API_MODE_AUTO("auto"),
    CAMERA_API_MODE_API1("api1"),
    CAMERA_API_MODE_API2("api2"),
}
