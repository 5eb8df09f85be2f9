/*
 * Completion for a prompt about continuing the import: true tries the next possible PDF, and false
 * stops the data check by clearing isCheckingDatas.
 */
package de.priraria.steuerscan.ui.main.overview

internal class ContinueImportCallbackB(private val fragment: OverviewFragment) : (Boolean) -> Unit {
    override fun invoke(doContinue: Boolean) {
        if (doContinue) {
            fragment.tryToImportNextPossiblePDFData()
        } else {
            fragment.viewModel.isCheckingDatas = false
        }
    }
}
