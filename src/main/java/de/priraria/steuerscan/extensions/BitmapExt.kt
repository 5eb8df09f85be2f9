/*
 * Prepares bitmaps for analysis and converts their pixel sizes to PostScript points. The scaling
 * step caps the bitmap's density at 300 dpi and shrinks images that are larger than 2480 x 3508.
 * The point conversions divide by that density, so calling the scaling step first affects their
 * results.
 */
package de.priraria.steuerscan.extensions

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import timber.log.Timber

const val PIXEL_TO_POSTSCRIPT = 72

private const val ANALYSE_WIDTH = 2480
private const val ANALYSE_HEIGHT = 3508
private const val ANALYSE_DPI = 300

fun Bitmap.getScaledDownBitmapToOptimalAnalyzeValues() : Bitmap {
    return try {
        // This changes the density of the bitmap it is called on, even when that same bitmap is
        // returned without scaling.
        if (density > ANALYSE_DPI) {
            Timber.tag("BuhlScaling").d("Density is too high - density: $density")
            density = ANALYSE_DPI
        }
        if  (height <= ANALYSE_HEIGHT && width <= ANALYSE_WIDTH) {
            Timber.tag("BuhlScaling").d("Scaling was not needed - h: $height w: $width")
            this
        } else {
            Timber.tag("BuhlScaling").d("Scaling is needed - h: $height w: $width")
            val matrix = Matrix()
            val src = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val dst = RectF(0f, 0f, ANALYSE_WIDTH.toFloat(), ANALYSE_HEIGHT.toFloat())
            // CENTER keeps the aspect ratio. 4960 x 7016 becomes 2480 x 3508, but 5000 x 3000 is
            // limited by width and becomes 2480 x 1488.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
            // With filter set to true the new bitmap is smoothed. The receiver bitmap is left
            // unchanged.
            Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        }
    } catch (e: Exception) {
        throw OutOfMemoryError()
    } catch (e: Error) {
        throw OutOfMemoryError()
    }
}

fun Bitmap.postscriptWidth(): Int {
    // Multiplication happens first, e.g. 2480 px at 300 dpi gives 2480 * 72 / 300 = 595.
    return width * PIXEL_TO_POSTSCRIPT / density
}

fun Bitmap.postscriptHeight(): Int {
    // This uses the same integer division as postscriptWidth, and the result is rounded down.
    return height * PIXEL_TO_POSTSCRIPT / density
}
