/*
 * Converts between dp and pixels using densityDpi over the 160 dpi baseline, truncating: 10 dp at
 * 480 dpi gives 30 px.
 */
package de.priraria.scanner.core.utils

import android.content.Context
import android.util.DisplayMetrics

fun Context.convertDpToPixel(dp: Int): Int {
    return (dp * (this.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}

fun Context.convertPixelToDp(px: Int): Int {
    return (px / (this.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
}
