/*
 * Actions for the document-creation flow; each carries one value that createDocumentStateReducer
 * copies into CreateDocumentState.
 */
package de.priraria.steuerscan.store.modules.createdocument

import org.rekotlin.Action

sealed class CreateDocumentActions {

    data class NavigateToPictureFragment(val comingFromCamera: Boolean) : Action
    data class SetNumberOfNewPages(val numberOfNewPages: Int) : Action
    data class DocumentWasCreated(val wasCreated: Boolean) : Action

}
