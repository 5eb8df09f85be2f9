/*
 * Handles the dialog for deleting one queued document: Cancel dismisses the dialog, and Submit
 * removes that document from the queue through the view model.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlDialog.BuhlDialogResult

internal class DeleteQueueItemDialogHandler(
    private val dialog: BuhlDialog,
    private val fragment: OverviewFragment,
    private val overviewItem: IDocumentWithFields
) : (BuhlDialogResult) -> Unit {
    /**
     * Results other than Cancel and Submit fall through to the empty branch and change nothing.
     */
    override fun invoke(dialogResult: BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialogResult.Cancel -> dialog.dismiss()
            BuhlDialogResult.Submit -> fragment.viewModel.deleteDocumentFromQueue(overviewItem)
            else -> {}
        }
    }
}
