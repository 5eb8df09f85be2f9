/*
 * Acts on the logout dialog's result: cancelling only dismisses the dialog, and submitting calls
 * logout on the activity.
 */
package de.priraria.steuerscan.ui

import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlDialog.BuhlDialogResult

class LogoutDialogResultHandler(
    private val dialog: BuhlDialog,
    private val activity: MainActivity
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        // Any other result does nothing here.
        when (dialogResult) {
            BuhlDialogResult.Cancel -> dialog.dismiss()
            BuhlDialogResult.Submit -> activity.logout()
            else -> return
        }
    }
}
