/*
 * Store selector that takes the online state, which may be null, out of the app state.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState

internal object OnlineStateSelector : (AppState) -> OnlineState? {
    override fun invoke(appState: AppState): OnlineState? = appState.onlineState
}
