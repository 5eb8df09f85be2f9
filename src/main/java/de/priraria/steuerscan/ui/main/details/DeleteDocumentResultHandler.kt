/*
 * Reacts to the delete confirmation dialog. Cancel only dismisses it. Submit deletes the document
 * through the view model, shows a delete snackbar for one item and pops the details screen off the
 * back stack. Any other result does nothing.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.ui.ISnackbarOwner
import de.priraria.steuerscan.ui.controls.BuhlDialog

internal class DeleteDocumentResultHandler(
    private val dialog: BuhlDialog,
    private val fragment: DetailsFragment
) : (BuhlDialog.BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialog.BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialog.BuhlDialogResult.Cancel -> dialog.dismiss()
            BuhlDialog.BuhlDialogResult.Submit -> {
                fragment.viewModel.deleteDocument()
                (fragment.activity as? ISnackbarOwner)?.showDeleteFeedbackSnackbar(1)
                fragment.findNavControllerSafe()?.popBackStack()
            }
            else -> Unit
        }
    }
}
