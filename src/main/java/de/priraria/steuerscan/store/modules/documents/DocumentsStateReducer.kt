/*
 * Reduces document upload actions into a DocumentsState. Each action yields a copy with one
 * counter or the pending id list changed. A new state is then built whose busy flag is recomputed
 * from the three counters.
 */
package de.priraria.steuerscan.store.modules.documents

import org.rekotlin.Action

fun documentsStateReducer(action: Action, documentsState: DocumentsState?): DocumentsState {
    // With no prior state, the reducer starts from the defaults: all counts zero and an empty
    // list.
    var state = documentsState ?: DocumentsState()

    // Any other action leaves the fields unchanged, but the state below is still rebuilt.
    when (action) {
        is DocumentUploadActions.OcrUploadStarted -> {
            state = state.copy(
                numberOfOcrDocumentsBeingUploaded = state.numberOfOcrDocumentsBeingUploaded + 1
            )
        }
        is DocumentUploadActions.OcrUploadFinished -> {
            state = state.copy(
                numberOfOcrDocumentsBeingUploaded = state.numberOfOcrDocumentsBeingUploaded - 1
            )
        }
        is DocumentUploadActions.AttachmentUploadStarted -> {
            state = state.copy(
                numberOfAttachmentDocumentsBeingUploaded = state.numberOfAttachmentDocumentsBeingUploaded + 1
            )
        }
        is DocumentUploadActions.AttachmentUploadFinished -> {
            state = state.copy(
                numberOfAttachmentDocumentsBeingUploaded = state.numberOfAttachmentDocumentsBeingUploaded - 1
            )
        }
        is DocumentUploadActions.UpdateNumberOfReadContests -> {
            // The count is overwritten, not incremented: sending 3 and then 1 leaves 1.
            state = state.copy(
                numberOfDocumentsBeingVerified = action.number
            )
        }
        is DocumentUploadActions.AddIdForMetaUpdatePending -> {
            // A new list is built, so earlier state objects keep their own. An id that
            // is already present is not added twice.
            if (!state.metaUpdatePending.contains(action.documentId)) {
                val updated = state.metaUpdatePending.toMutableList()
                updated.add(action.documentId)
                state = state.copy(
                    metaUpdatePending = updated
                )
            }
        }
        is DocumentUploadActions.ClearPendingMetaDataList -> {
            // A fresh list is assigned instead of clearing the old one, so earlier states keep
            // their ids.
            state = state.copy(
                metaUpdatePending = mutableListOf()
            )
        }
    }

    // The flag is never set by an action; it follows the counters. For example, OCR 0, attachments
    // 1 and verified 0 gives true, and after AttachmentUploadFinished all three are 0, giving
    // false.
    return DocumentsState(
        anyUploadsOrReadingContentsRunning =
        state.numberOfAttachmentDocumentsBeingUploaded > 0 ||
                state.numberOfOcrDocumentsBeingUploaded > 0 ||
                state.numberOfDocumentsBeingVerified > 0,
        numberOfAttachmentDocumentsBeingUploaded = state.numberOfAttachmentDocumentsBeingUploaded,
        numberOfOcrDocumentsBeingUploaded = state.numberOfOcrDocumentsBeingUploaded,
        numberOfDocumentsBeingVerified = state.numberOfDocumentsBeingVerified,
        metaUpdatePending = state.metaUpdatePending
    )
}
