package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.BuhlDialog.BuhlDialogResult

/**
 * Callback for exiting the review mode to go back to the camera. This deletes the last page
 * of the document.
 */
private class ConfirmBackToCameraDialogCallback(
    private val dialog: BuhlDialog,
    private val fragment: AbstractCameraFragment
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        // Results other than Cancel and Submit do nothing.
        when (dialogResult) {
            BuhlDialogResult.Cancel -> {
                dialog.dismiss()
            }
            BuhlDialogResult.Submit -> {
                // Removes the last page before returning to the camera. For example, a document of
                // size 3 loses index 2.
                fragment.scannerViewModel.deletePage(fragment.scannerViewModel.getDocument().size - 1)
                fragment.navigateToCamera()
            }
            else -> {
            }
        }
    }
}
