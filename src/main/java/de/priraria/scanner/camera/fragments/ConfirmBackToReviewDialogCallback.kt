/*
 * Handles the answer to the dialog shown when leaving cropping: Cancel only dismisses it, Submit
 * sends hasLoaded(false) to the page script without dismissing the dialog, and any other result
 * does nothing.
 */
package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.BuhlDialog.BuhlDialogResult

/**
 * Callback for leaving the cropping view to go back to the review.
 */
private class ConfirmBackToReviewDialogCallback(
    private val dialog: BuhlDialog,
    private val fragment: AbstractCameraFragment
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialogResult.Cancel -> {
                dialog.dismiss()
            }
            BuhlDialogResult.Submit -> {
                fragment.webView?.evaluateJavascript("window.hasLoaded(false);", null)
            }
            else -> {
            }
        }
    }
}
