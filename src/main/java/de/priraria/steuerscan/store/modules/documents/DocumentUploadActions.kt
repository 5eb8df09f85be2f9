/*
 * Defines the rekotlin actions for tracking document uploads. documentsStateReducer turns each
 * started and finished pair into a running count and keeps a list of document ids waiting for a
 * metadata update.
 */
package de.priraria.steuerscan.store.modules.documents

import de.priraria.steuerscan.db.relations.IDocumentWithFields
import org.rekotlin.Action

sealed class DocumentUploadActions {

    class KeepScreenOn : Action

    class KeepScreenOff : Action

    data class OcrUploadStarted(val document: IDocumentWithFields) : Action

    data class OcrUploadFinished(val document: IDocumentWithFields) : Action

    data class OcrUploadFailed(val document: IDocumentWithFields) : Action

    data class AttachmentUploadStarted(val document: IDocumentWithFields) : Action

    data class AttachmentUploadFinished(val document: IDocumentWithFields) : Action

    /**
     * Carries an absolute count that replaces the stored value rather than adding to it.
     */
    data class UpdateNumberOfReadContests(val number: Int) : Action

    data class AddIdForMetaUpdatePending(val documentId: String) : Action

    class ClearPendingMetaDataList : Action
}
