/*
 * Converts between density-independent pixels and physical pixels by scaling with the display's
 * densityDpi against the 160 dpi baseline; a null context yields 0.
 */
package de.priraria.steuerscan.tools

import android.content.Context
import android.util.DisplayMetrics

class DpPixelCalcUtils {
    companion object {
        fun dpToPixel(dp: Int, context: Context?): Int {
            if (context == null) return 0
            // Example: 10 dp at 480 dpi gives 10 * 480 / 160 = 30 px; fractional results are
            // truncated by toInt.
            return (dp * getDensityDpi(context) / defaultDisplayMetrics).toInt()
        }

        fun pixelToDp(px: Int, context: Context?): Int {
            if (context == null) return 0
            return (px / (getDensityDpi(context) / defaultDisplayMetrics)).toInt()
        }

        fun getDensityDpi(context: Context): Float {
            return context.resources.displayMetrics.densityDpi.toFloat()
        }

        val defaultDisplayMetrics: Float
            get() = DisplayMetrics.DENSITY_DEFAULT.toFloat()
    }
}
