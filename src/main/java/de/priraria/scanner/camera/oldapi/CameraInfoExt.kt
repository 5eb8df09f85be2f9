/*
 * Reads camera characteristics for a CameraX camera through Camera2 interop. Frame-rate ranges
 * come back sorted ascending or descending, and two helpers pick one range from the descending
 * order. The physical sensor size is mapped to the nearer of 4:3 or 16:9, and 4:3 is the default
 * when the camera or size is null.
 */
package de.priraria.scanner.camera.oldapi

import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import android.util.SizeF
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraInfo
import de.priraria.scanner.camera.utils.RATIO_16_9_VALUE
import de.priraria.scanner.camera.utils.RATIO_4_3_VALUE
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal fun CameraInfo.getFpsRanges(): Array<Range<Int>>? {
    return Camera2CameraInfo.from(this)
        .getCameraCharacteristic(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        ?.apply {
            // Sorts the returned array in place, by lower bound and then by upper bound.
            sortWith(compareBy({ it.lower }, { it.upper }))
        }
}

internal fun CameraInfo.getFpsRangesDescending(): Array<Range<Int>>? {
    return Camera2CameraInfo.from(this)
        .getCameraCharacteristic(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        ?.apply {
            // The two stable sorts give lower bound descending, with ties ordered by upper bound
            // descending. For example, [15,15], [30,30] and [15,30] become [30,30], [15,30],
            // [15,15].
            sortWith { o1, o2 -> o2.upper.compareTo(o1.upper) }
            sortWith { o1, o2 -> o2.lower.compareTo(o1.lower) }
        }
}

internal fun CameraInfo?.getBestFpsRange(): Range<Int>? {
    return if (this == null) {
        null
    } else {
        // Yields the range with the highest lower bound.
        getFpsRangesDescending()?.get(0)
    }
}

internal fun CameraInfo?.getMinLowerFpsRange(minLowerFps: Int): Range<Int>? {
    return if (this == null) {
        null
    } else {
        // With a minimum of 20 and the example ranges above, only [30,30] passes. If no range
        // passes, get(0) throws IndexOutOfBoundsException.
        getFpsRangesDescending()?.filter { it.lower >= minLowerFps }?.get(0)
    }
}

/**
 * Picks the aspect ratio closest to the physical sensor size.
 *
 * @return Constant value of either AspectRatio.RATIO_16_9 or AspectRatio.RATIO_4_3
 */
internal fun CameraInfo?.getSensorAspectRatio(): Int {
    return if (this == null) {
        AspectRatio.RATIO_4_3
    } else {
        getClosestAspectRatio(getSensorSize())
    }
}

/**
 * Returns null when the characteristic is not available.
 */
internal fun CameraInfo.getSensorSize(): SizeF? {
    return Camera2CameraInfo.from(this)
        .getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
}

internal fun getClosestAspectRatio(physicalSize: SizeF?): Int {
    return if (physicalSize != null) {
        Timber.tag("scanner_camera_x").d("SensorSize: $physicalSize")

        // Dividing the long side by the short side makes the ratio independent of orientation. For
        // example, 6.17 by 4.55 gives about 1.356 either way.
        val previewRatio = max(physicalSize.width, physicalSize.height)
            .toDouble() / min(physicalSize.width, physicalSize.height)

        // On a tie between 4:3 and 16:9, 4:3 wins.
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    } else {
        AspectRatio.RATIO_4_3
    }
}
