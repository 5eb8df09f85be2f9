/*
 * When the animation ends, hides the review WebView, calls setSnackbar and requests the
 * take-manual hint; start and repeat events do nothing.
 */
package de.priraria.scanner.camera.fragments

import android.view.View
import android.view.animation.Animation

import de.priraria.scanner.camera.views.BscSnackbarState

class NavigateToCameraAnimationListener(
    private val fragment: AbstractCameraFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        fragment.webView?.visibility = View.GONE
        fragment.snackbar?.setSnackbar()
        fragment.handleSnackbar(BscSnackbarState.SHOW_TAKE_MANUEL)
    }
}
