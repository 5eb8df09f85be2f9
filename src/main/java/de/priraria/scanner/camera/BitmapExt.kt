/*
 * Bitmap helpers for OCR analysis: one shrinks an image to fit within the analysis width and
 * height while keeping its aspect ratio, and two convert pixel sizes to PostScript points using
 * the bitmap's density.
 */
package de.priraria.scanner.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import de.priraria.scanner.core.utils.ANALYSE_HEIGHT
import de.priraria.scanner.core.utils.ANALYSE_WIDTH
import timber.log.Timber

private const val ANALYSE_DPI = 300
const val PIXEL_TO_POSTSCRIPT = 72

val Bitmap.scaledDownBitmapToOptimalAnalyzeValues: Bitmap
    get() {
    return try {
        // Safety net jic
        if (this.density > ANALYSE_DPI) {
            Timber.tag("BuhlScaling").d("Density is too high - density: ${this.density}")
            // Changes the bitmap's density in place, which also changes what postscriptWidth and
            // postscriptHeight later return for it.
            this.density = ANALYSE_DPI
        }
        // DIN A4 - 300dpi default for OCR
        val outHeight = ANALYSE_HEIGHT
        val outWidth = ANALYSE_WIDTH
        if ((height > outHeight) || (width > outWidth)) {
            Timber.tag("BuhlScaling").d("Scaling is needed - h: $height w: $width")
            // Create an empty Matrix object
            val matrix = Matrix()
            // CENTER scales both axes by min(outWidth/width, outHeight/height), so a bitmap twice
            // the allowed width but within the height limit is halved in each dimension.
            matrix.setRectToRect(
                RectF(
                    0F, 0F,
                    width.toFloat(),
                    height.toFloat()
                ),
                RectF(
                    0F, 0F,
                    outWidth.toFloat(),
                    outHeight.toFloat()
                ),
                Matrix.ScaleToFit.CENTER
            )
            // Apply the scaled matrix to the original bitmap
            Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        } else {
            Timber.tag("BuhlScaling").d("Scaling was not needed - h: $height w: $width")
            // Bitmaps within both limits are returned unchanged and are never enlarged.
            this
        }
    } catch (e: Exception) {
        // Any failure, including one from createBitmap, reaches callers as a plain
        // OutOfMemoryError without the original cause.
        throw OutOfMemoryError()
    } catch (e: Error) {
        throw OutOfMemoryError()
    }
}

fun Bitmap.postscriptWidth(): Int {
    val width = this.width
    val density = this.density

    // Multiplies before dividing: 2480 px at 300 dpi gives 2480 * 72 / 300 = 595. Zero density throws
    // ArithmeticException.
    return width * PIXEL_TO_POSTSCRIPT / density
}

fun Bitmap.postscriptHeight(): Int {
    val height = this.height
    val density = this.density

    // Uses the same integer formula as postscriptWidth, so the result is truncated toward zero.
    return height * PIXEL_TO_POSTSCRIPT / density
}
