/*
 * Submit discards the whole document and closes the activity through closeAndDiscard, Cancel
 * dismisses the dialog, and any other result does nothing.
 */
package de.priraria.scanner.camera.fragments

import de.priraria.scanner.camera.views.BuhlDialog
import de.priraria.scanner.camera.views.BuhlDialog.BuhlDialogResult

internal class DeleteDocumentDialogListener(
    private val dialog: BuhlDialog,
    private val fragment: AbstractCameraFragment,
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialogResult.Submit -> {
                fragment.closeAndDiscard()
            }
            BuhlDialogResult.Cancel -> {
                dialog.dismiss()
            }
            else -> {}
        }
    }
}
