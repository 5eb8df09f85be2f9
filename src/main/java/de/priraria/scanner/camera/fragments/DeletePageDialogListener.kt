/*
 * Submit deletes pageIndex; if the document is then empty it returns to the camera, otherwise the
 * page reloads its results and the size limits are rechecked. Cancel dismisses the dialog; other
 * results do nothing.
 */
package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.BuhlDialog.BuhlDialogResult

internal class DeletePageDialogListener(
    private val dialog: BuhlDialog,
    private val fragment: AbstractCameraFragment,
    private val pageIndex: Int,
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialogResult.Submit -> {
                fragment.scannerViewModel.deletePage(pageIndex)
                if (fragment.scannerViewModel.getDocument().size == 0) {
                    fragment.navigateToCamera()
                } else {
                    fragment.webView?.evaluateJavascript(
                        "window.updateResults();", null,
                    )
                    // true suppresses the limit dialogs, so only the accept button state is
                    // updated after a deletion.
                    fragment.checkFileSizeLimitsAndUpdateUI(true)
                }
            }
            BuhlDialogResult.Cancel -> {
                dialog.dismiss()
            }
            else -> {}
        }
    }
}
