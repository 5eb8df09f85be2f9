package de.priraria.scanner.core.utils

import android.util.Size
import timber.log.Timber
import kotlin.math.ceil

/**
 * Estimation of the size of a jpg file with 80% quality
 * compared to the height and width of the image
 */
const val JPG_SIZE_PER_PIXEL_80 = 0.49

// height that should be analysed for the ocr processing
const val ANALYSE_HEIGHT = 3508

// width that should be analysed for the ocr processing
const val ANALYSE_WIDTH = 2480

/**
 * Returns an estimation of the size of the result image,
 * when it is saved as jpg
 *
 * @params size of the desired result image
 * @return estimates size of a jpg in bytes
 */
fun estimatedJpgSize(sizeInPixel: Size): Long {
    // 2000x4000 scales to 1754x3508, so 1754 * 3508 * 0.49 rounds up to 3014986 bytes.
    val maxOptimalAnalyzeSize = getMaxOptimalAnalyzeSize(sizeInPixel)

    return ceil(maxOptimalAnalyzeSize.height * maxOptimalAnalyzeSize.width * JPG_SIZE_PER_PIXEL_80).toLong()
}

/**
 * Returns the size that would be produced by the scaler to be analysed.
 *
 * @param originalSize original size of the image
 *
 * @return size that the image should be after scaling it for the analysis
 */
fun getMaxOptimalAnalyzeSize(originalSize: Size): Size {

    var resultSize = originalSize

    if (resultSize.height > ANALYSE_HEIGHT || resultSize.width > ANALYSE_WIDTH) {

        Timber.tag("Cropping").d("Scaling is needed - h: ${resultSize.height} w: ${resultSize.width}")

        // Aspect ratio is kept; 4000x3000 gives ratio 1.33 and becomes 2480x1860, and sizes within
        // both limits are returned unchanged.
        val ratio = resultSize.width.toFloat() / resultSize.height

        resultSize = if (ratio < ANALYSE_WIDTH.toFloat() / ANALYSE_HEIGHT) {
            // means height is the limiting side
            Size((ANALYSE_HEIGHT * ratio).toInt(), ANALYSE_HEIGHT)
        } else {
            Size(ANALYSE_WIDTH, (ANALYSE_WIDTH / ratio).toInt())
        }

    }

    return resultSize
}
