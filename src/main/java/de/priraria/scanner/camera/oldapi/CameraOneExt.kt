package de.priraria.scanner.camera.oldapi

import android.hardware.Camera
import de.priraria.scanner.camera.utils.RATIO_4_3_VALUE

/**
 * Returns the ratio as a double, not an AspectRatio constant.
 */
internal fun Camera.getSensorAspectRatio(): Double {
    // The old camera API always reports a fixed 4:3 ratio.
    return RATIO_4_3_VALUE
}
