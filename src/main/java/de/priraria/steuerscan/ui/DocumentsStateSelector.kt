package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.documents.DocumentsState

/**
 * [StateSelectorType] for [DocumentsState]
 *
 */
internal object DocumentsStateSelector : StateSelectorType<DocumentsState> {

    /**
     * Select the [DocumentsState] from the [AppState]
     *
     * @param state [AppState]
     * @return [DocumentsState]
     */
    override fun invoke(state: AppState) = state.documentsState!!

}
