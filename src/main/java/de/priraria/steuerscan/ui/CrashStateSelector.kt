package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashState

/**
 * [StateSelectorType] for [CrashState]
 *
 */
internal object CrashStateSelector : StateSelectorType<CrashState> {

    /**
     * Select the [CrashState] from the [AppState]
     *
     * @param state [AppState]
     * @return [CrashState]
     */
    override fun invoke(state: AppState) = state.crashState!!

}
