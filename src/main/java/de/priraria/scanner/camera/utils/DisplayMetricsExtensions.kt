/*
 * Measures an activity's usable window size, picks the CameraX aspect ratio closest to a size, and
 * fits a size of a chosen ratio into it. The fitted result treats width as the short side and
 * height as the long side.
 */
package de.priraria.scanner.camera.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowInsets
import android.view.WindowManager
import androidx.camera.core.AspectRatio
import timber.log.Timber
import kotlin.math.abs

fun Activity?.getDisplayMetrics(): Size {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        (this?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.currentWindowMetrics?.let {
            // From API 30 on, the system bar insets are subtracted from the window bounds; a null
            // activity yields 0 x 0.
            val windowInsets = it.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            Size(it.bounds.width() - windowInsets.left - windowInsets.right, it.bounds.height() - windowInsets.bottom - windowInsets.top)
        } ?: Size(0, 0)
    } else {
        val outMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        this?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
        // Before API 30, a null activity leaves the metrics unfilled.
        Size(outMetrics.widthPixels, outMetrics.heightPixels)
    }
}

const val RATIO_4_3_VALUE = 4.0 / 3.0
const val RATIO_16_9_VALUE = 16.0 / 9.0

fun Size.getClosestFittingCameraAspectRatio(): Int {
    // Long side over short side, so orientation does not matter: 1080 x 2340 gives 2.17, which is
    // nearer 1.78 than 1.33, so 16:9 is chosen; a tie goes to 4:3.
    val previewRatio = Math.max(width, height).toDouble() / Math.min(width, height)
    return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
        AspectRatio.RATIO_4_3
    } else {
        AspectRatio.RATIO_16_9
    }
}

fun Size.getScreenFittingResolution(ratio: Int): Size {
    return when(ratio) {
        // Any value other than RATIO_16_9 falls back to 4:3.
        AspectRatio.RATIO_16_9 -> getScreenFittingResolution(Ratio.RATIO_16_9)
        else -> getScreenFittingResolution(Ratio.RATIO_4_3)
    }
}

fun Size.getScreenFittingResolution(ratio: Ratio): Size {
    val width = this.width
    val height = (when(ratio) {
        // Height is derived from width, so the result is portrait: 1080 wide at 16:9 gives 1920
        // high.
        Ratio.RATIO_4_3 -> width.times(RATIO_4_3_VALUE)
        Ratio.RATIO_16_9 -> width.times(RATIO_16_9_VALUE)
    }).toInt()
    var finalHeight = height
    var finalWidth = width
    // If the derived height overflows, height is capped and width shrinks to keep the ratio: 1080
    // x 1800 at 16:9 becomes 1012 x 1800.
    if (height > this.height) {
        finalHeight = this.height
        finalWidth = (when(ratio) {
            Ratio.RATIO_4_3 -> finalHeight.div(RATIO_4_3_VALUE)
            Ratio.RATIO_16_9 -> finalHeight.div(RATIO_16_9_VALUE)
        }).toInt()
    }
    Timber.tag("scanner_camera_x").d("getScreenFittingResolution: $finalWidth x $finalHeight")
    return Size(finalWidth, finalHeight)
}
