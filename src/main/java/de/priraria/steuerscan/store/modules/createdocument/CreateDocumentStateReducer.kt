/*
 * Folds the three document-creation actions into CreateDocumentState, using copy to replace only
 * the matching field so the other fields keep their values.
 */
package de.priraria.steuerscan.store.modules.createdocument

import org.rekotlin.Action

fun createDocumentStateReducer(action: Action, documentsState: CreateDocumentState?): CreateDocumentState {
    // A null incoming state starts from the all-null defaults.
    var state = documentsState ?: CreateDocumentState()
    // Any other action returns the incoming state unchanged.
    when (action) {
        is CreateDocumentActions.NavigateToPictureFragment -> {
            state =
                state.copy(
                    comingFormCameraFragment = action.comingFromCamera
                )
        }
        is CreateDocumentActions.SetNumberOfNewPages -> {
            state = state.copy(
                newPages = action.numberOfNewPages
            )
        }
        is CreateDocumentActions.DocumentWasCreated -> {
            state = state.copy(
                documentWasCreated = action.wasCreated
            )
        }
    }
    return state
}
