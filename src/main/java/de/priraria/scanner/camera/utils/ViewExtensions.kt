package de.priraria.scanner.camera.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Extensions to Views
 */

/*
 * Add top and bottom padding equal to the system status and navigation bars
 */
fun View.addPaddingForStatusAndNavigationBar() {
    // Adds insets to the padding recorded once, not the current padding, so repeated dispatches
    // don't stack. E.g. initial top 8 plus status bar 24 stays 32.
    doOnApplyWindowInsets { view, insets, padding ->
        val top = insets.systemWindowInsetTop + padding.top
        val bottom = insets.systemWindowInsetBottom + padding.bottom
        // Left and right are read live from the view, unlike top and bottom.
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
    }
}

/*
 * Request insets when the view is attached to the window
 */
fun View.requestApplyInsetsWhenAttached() {
    if (isAttachedToWindow) {
        // We're already attached, just request as normal
        requestApplyInsets()
    } else {
        // We're not attached to the hierarchy, add a listener to
        // request when we are
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removed first so the request fires only on the first attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

/*
 * A convenience method to set an [View.OnApplyWindowInsetsListener] on a [View], instead of
 * manually chaining
 */
fun View.doOnApplyWindowInsets(f: (View, WindowInsetsCompat, InitialPadding) -> Unit) {
    // Create a snapshot of the view's padding state
    val initialPadding = recordInitialPaddingForView(this)
    // Set an actual OnApplyWindowInsetsListener which proxies to the given
    // lambda, also passing in the original padding state
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        f(v, insets, initialPadding)
        // Always return the insets, so that children can also use them
        insets
    }

    // request some insets
    requestApplyInsetsWhenAttached()
}

/*
 * Holds the initial padding for a View
 */
data class InitialPadding(
    val left: Int, val top: Int,
    val end: Int, val bottom: Int
)

/**
 * Captured once, when the listener is set. Later top or bottom padding changes are overwritten on
 * the next dispatch.
 */
private fun recordInitialPaddingForView(view: View) = InitialPadding(
    view.paddingLeft, view.paddingTop,
    view.paddingRight, view.paddingBottom
)
