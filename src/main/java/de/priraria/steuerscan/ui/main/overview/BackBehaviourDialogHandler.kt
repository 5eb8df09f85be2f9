/*
 * Reacts to the back-behaviour dialog: only Submit acts, dispatching a logout to the fragment's
 * store and then navigating up.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.controls.BuhlDialog.BuhlDialogResult

internal class BackBehaviourDialogHandler(
    private val fragment: OverviewFragment
) : (BuhlDialogResult) -> Unit {
    override fun invoke(dialogResult: BuhlDialogResult) {
        when (dialogResult) {
            BuhlDialogResult.Submit -> {
                // The logout is dispatched even when the activity is not an IActionBarOwner; only
                // the navigation up is skipped then.
                fragment.store.dispatch(OnlineStateActions.Logout())
                ((fragment.activity as? IActionBarOwner) ?: return).navigateUp()
            }
            else -> {}
        }
    }
}
