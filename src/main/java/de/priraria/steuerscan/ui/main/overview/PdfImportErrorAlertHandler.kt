/*
 * Turns a dialog result into a yes/no completion: Submit calls it with true, Cancel with false,
 * and any other result does not call it at all.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.steuerscan.ui.controls.BuhlDialog.BuhlDialogResult

internal class PdfImportErrorAlertHandler(
    private val completion: (Boolean) -> Unit
) : (BuhlDialogResult) -> Unit {
    override fun invoke(result: BuhlDialogResult) {
        when (result) {
            BuhlDialogResult.Submit -> completion(true)
            BuhlDialogResult.Cancel -> completion(false)
            else -> {}
        }
    }
}
