package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState

/**
 * [StateSelectorType] for [OnlineState]
 *
 */
internal object LogoutCheckStateSelector : StateSelectorType<OnlineState> {

    /**
     * Select the [OnlineState] from the [AppState]
     *
     * @param state [AppState]
     * @return [OnlineState]
     */
    override fun invoke(state: AppState) = state.onlineState!!

}
