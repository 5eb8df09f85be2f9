/*
 * Lists three camera backends as plain constants with no data or behaviour.
 */
package de.priraria.scanner.camera.oldapi

internal enum class CameraApi {
    CAMERA_API1,
    CAMERA_API2,
    CAMERA_X,
}
