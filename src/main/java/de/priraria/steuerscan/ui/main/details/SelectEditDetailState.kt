/*
 * Reads editDetailState, which may be null, from the app state; EditDetailStateSelector uses it as
 * its selection function.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState

internal object SelectEditDetailState : (AppState) -> EditDetailState? {
    override fun invoke(appState: AppState) = appState.editDetailState
}
