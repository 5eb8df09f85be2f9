package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState

/**
 * [StateSelectorType] for [EditDetailState]
 *
 */
internal object EditDetailStateSelector : StateSelectorType<EditDetailState> {

    /**
     * Select the [EditDetailState] from the [AppState]
     *
     * @param state [AppState]
     * @return [EditDetailState]
     */
    override fun invoke(state: AppState) = state.editDetailState!!

}
