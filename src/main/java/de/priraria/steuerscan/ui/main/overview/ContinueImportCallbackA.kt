/*
 * Completion for a continue-import prompt: true moves on to the next importable PDF, and false
 * ends the check by clearing isCheckingDatas.
 */
package de.priraria.steuerscan.ui.main.overview

internal class ContinueImportCallbackA(private val fragment: OverviewFragment) : (Boolean) -> Unit {
    override fun invoke(doContinue: Boolean) {
        if (doContinue) {
            fragment.tryToImportNextPossiblePDFData()
        } else {
            fragment.viewModel.isCheckingDatas = false
        }
    }
}
