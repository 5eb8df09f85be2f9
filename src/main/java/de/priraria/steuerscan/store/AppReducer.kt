/*
 * Combines the module reducers into one root reducer. Each action goes to every module reducer
 * together with that module's current slice, and the returned slices form a new AppState. On the
 * first call appState is null, so each module reducer receives null for its slice.
 */
package de.priraria.steuerscan.store

import de.priraria.steuerscan.store.modules.crashlogs.crashStateReducer
import de.priraria.steuerscan.store.modules.createdocument.createDocumentStateReducer
import de.priraria.steuerscan.store.modules.deviceinfo.deviceInfoStateReducer
import de.priraria.steuerscan.store.modules.documents.documentsStateReducer
import de.priraria.steuerscan.store.modules.editdetail.editDetailStateReducer
import de.priraria.steuerscan.store.modules.onlinestate.onlineStateReducer
import de.priraria.steuerscan.store.modules.webhooks.webhookReducer

import org.rekotlin.Action

/**
 * reduces all reducers to a single state
 *
 * @param action action
 * @param appState appState
 * @return AppState
 */
fun appReducer(action: Action, appState: AppState?): AppState {
    // Arguments are passed by position, so their order must follow AppState's constructor
    // parameters. A new AppState object is built for every dispatched action.
    return AppState(
        onlineStateReducer(action, appState?.onlineState),
        crashStateReducer(action, appState?.crashState),
        deviceInfoStateReducer(action, appState?.deviceInfoState),
        webhookReducer(action, appState?.webhookState),
        documentsStateReducer(action, appState?.documentsState),
        editDetailStateReducer(action, appState?.editDetailState),
        createDocumentStateReducer(action, appState?.createDocumentState),
    )
}
