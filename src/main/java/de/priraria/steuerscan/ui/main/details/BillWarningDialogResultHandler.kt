/*
 * Handles every result of the bill warning dialog in the same way: a ticked checkbox switches the
 * warning setting off, then the dialog is dismissed.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.ui.controls.BuhlDialog

internal class BillWarningDialogResultHandler(
    private val dialog: BuhlDialog,
    private val fragment: DetailsFragment
) : (BuhlDialog.BuhlDialogResult) -> Unit {
    override fun invoke(result: BuhlDialog.BuhlDialogResult) {
        if (dialog.binding.checkbox.isChecked)
            fragment.settingsRepository.billWarningDialogEnabled.set(false)
        dialog.dismiss()
    }
}
