package de.priraria.scanner.camera.oldapi

import android.hardware.Camera

/**
 * Returns the ratio as a double, not an AspectRatio constant.
 */
internal fun Camera.getSensorAspectRatio(): Double {
    // The old camera API always reports a fixed 4:3 ratio.
    val previewRatio = 4.0 / 3.0
    return previewRatio
}
