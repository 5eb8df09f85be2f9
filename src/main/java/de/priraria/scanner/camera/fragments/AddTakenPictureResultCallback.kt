/*
 * Reacts to adding a taken picture and reports to the page script, through window.hasLoaded,
 * whether the page counts as cropped.
 */
package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.BscAddPageResult

/**
 * Handles the result of adding a taken picture to the document.
 */
internal class AddTakenPictureResultCallback(
    private val fragment: AbstractCameraFragment,
    private val pressedShutterButton: Boolean
) :
    (BscAddPageResult) -> Unit {
    override fun invoke(result: BscAddPageResult) {
        // The out-of-memory dialog does not stop the flow, and hasLoaded is still sent.
        if (result == BscAddPageResult.ERROR_OOM_ADD) {
            fragment.dialogOomAddPage()
        }
        // A shutter press always counts as cropped.
        val wasCropped = pressedShutterButton || result == BscAddPageResult.OK_CROPPING

        if (!wasCropped) {
            fragment.showFileSizeMessageIfNeeded()
        }

        fragment.webView?.evaluateJavascript("window.hasLoaded($wasCropped);", null)
    }
}
