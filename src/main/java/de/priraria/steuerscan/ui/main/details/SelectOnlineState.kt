/*
 * Reads onlineState out of AppState; OnlineStateSelector uses it as its selection function.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState

internal object SelectOnlineState : (AppState) -> OnlineState? {
    override fun invoke(appState: AppState) = appState.onlineState
}
