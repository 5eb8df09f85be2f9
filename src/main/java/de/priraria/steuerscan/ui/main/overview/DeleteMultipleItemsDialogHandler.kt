/*
 * Acts on the dialog for deleting several documents: Submit deletes the list through the view
 * model and reports the count in a snackbar, and Cancel dismisses the dialog.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.ISnackbarOwner
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlDialog.BuhlDialogResult

internal class DeleteMultipleItemsDialogHandler(
    private val dialog: BuhlDialog,
    private val documentsToDelete: List<IDocumentWithFields>?,
    private val fragment: OverviewFragment
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialogResult.Submit -> {
                // A null list makes Submit do nothing, with no deletion and no feedback.
                val docs = documentsToDelete ?: return
                // Deletion runs before the snackbar check, so it still happens when the activity
                // is not an ISnackbarOwner; three documents give showDeleteFeedbackSnackbar(3).
                fragment.viewModel.deleteDocuments(docs)
                ((fragment.activity as? ISnackbarOwner) ?: return).showDeleteFeedbackSnackbar(docs.size)
            }
            BuhlDialogResult.Cancel -> dialog.dismiss()
            else -> {}
        }
    }
}
