/*
 * Reads the focal length and both view angles from an old-API camera's parameters.
 */
package de.priraria.scanner.camera.oldapi

import android.hardware.Camera

internal fun getCameraResolutionApi1(camera: Camera) {
    val parameters = camera.parameters
    val focalLength = parameters.focalLength
    val horizontalViewAngle = parameters.horizontalViewAngle
    val verticalViewAngle = parameters.verticalViewAngle
}
