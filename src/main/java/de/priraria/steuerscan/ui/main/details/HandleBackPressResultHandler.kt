/*
 * Answers the dialog shown on back press. Cancel dismisses it and keeps the current edits. Submit
 * resets the document to its initial copy, switches the edit mode to VIEW and then dismisses. Any
 * other result is ignored.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.ui.controls.BuhlDialog

internal class HandleBackPressResultHandler(
    private val dialog: BuhlDialog,
    private val fragment: DetailsFragment
) : (BuhlDialog.BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialog.BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialog.BuhlDialogResult.Cancel -> dialog.dismiss()
            BuhlDialog.BuhlDialogResult.Submit -> {
                fragment.viewModel.resetDocumentToInitialDocument()
                fragment.viewModel.changeEditMode(editType = DocumentEditType.VIEW)
                dialog.dismiss()
            }
            else -> Unit
        }
    }
}
