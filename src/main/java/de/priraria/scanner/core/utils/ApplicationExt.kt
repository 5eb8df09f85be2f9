/*
 * Measures the app's window: the usable width in dp, the height in pixels minus the system bars,
 * and the bar heights read from the platform's dimen resources. From API 30 on, sizes come from
 * the current window metrics with system-bar insets removed. Before that, they come from the
 * default display's metrics, and the bar heights are subtracted by hand. hasSoftKeys decides
 * whether the navigation bar height counts.
 */
package de.priraria.scanner.core.utils

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowInsets
import android.view.WindowManager

/**
 * Attention, this value is NOT in Pixel, but in DP!
 * It is the width of the screen without the insets, so the usable width of the screen.
 */
fun Application.getUsableScreenWidth(): Int {
    val width: Int

    // Insets are taken ignoring visibility, so hidden bars are still subtracted and the width does
    // not change as bars show or hide.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowMetrics = windowManager.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        // Example: bounds 1080 wide with a 126 px right inset give 954 px.
        width = windowMetrics.bounds.width() - windowInsets.left - windowInsets.right
    } else {
        val displayMetrics = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Before API 30, the width reported by getMetrics is used as is, with no inset subtracted.
        width = displayMetrics.widthPixels
    }
    // Pixels to dp with truncation: 954 px at density 2.625 gives 363.
    return (width / this.resources.displayMetrics.density).toInt()
}

fun Application.getScreenHeightInPixel(barsAreTransparent: Boolean): Int {
    val height: Int

    // On this path barsAreTransparent has no effect, because the insets are always removed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowMetrics = windowManager.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        height = windowMetrics.bounds.height() - windowInsets.top - windowInsets.bottom
    } else {
        val displayMetrics = DisplayMetrics()
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The bar height comes back in dp, so it is scaled by density back to pixels. Example:
        // 2340 px minus 72 dp at density 3 gives 2124.
        height = displayMetrics.heightPixels -
                (getSystemBarsHeight(barsAreTransparent) * this.resources.displayMetrics.density).toInt()
    }

    return height
}

/**
 * A null receiver or transparent bars give 0, so nothing is subtracted.
 */
fun Application?.getSystemBarsHeight(barsAreTransparent: Boolean): Int {
    return if (this == null || barsAreTransparent) {
        0
    } else {
        // The navigation bar is added only when hasSoftKeys reports one.
        if (this.hasSoftKeys()) {
            this.getStatusBarHeight() + this.getNavigationBarHeight()
        } else {
            this.getStatusBarHeight()
        }
    }
}

fun Application.getStatusBarHeight(): Int {
    return getHeightFromResource("status_bar_height")
}

fun Application.getNavigationBarHeight(): Int {
    return if (hasSoftKeys())
        getHeightFromResource("navigation_bar_height")
    else
        0
}

/**
 * Returns dp, truncated. It returns 0 for a null receiver or when the framework defines no such
 * dimen.
 */
fun Application?.getHeightFromResource(identifierName: String): Int {

    if (this == null) {
        return 0
    }

    val resourceId = this.resources.getIdentifier(identifierName, "dimen", "android")
    return if (resourceId > 0) {
        (this.resources.getDimensionPixelSize(resourceId) / this.resources.displayMetrics.density).toInt()
    } else 0
}

fun Application.hasSoftKeys(): Boolean {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display: Display = windowManager.defaultDisplay
    val realDisplayMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    display.getRealMetrics(realDisplayMetrics)
    val realHeight: Int = realDisplayMetrics.heightPixels
    val realWidth: Int = realDisplayMetrics.widthPixels
    val displayMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    display.getMetrics(displayMetrics)
    val displayHeight: Int = displayMetrics.heightPixels
    val displayWidth: Int = displayMetrics.widthPixels
    // Any positive gap between the real and app display size in either dimension counts as soft
    // keys, e.g. a real height of 2400 against 2274.
    return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
}
