/*
 * Wraps one store dispatch as a suspend call: invoking it sends OcrUploadFinished for the held
 * document through the helper's store.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.modules.documents.DocumentUploadActions

class UploadHelperExecuteUploadCall2(private val helper: UploadHelper, private val document: IDocumentWithFields) {
    suspend operator fun invoke() {
        helper.store.dispatch(DocumentUploadActions.OcrUploadFinished(document))
    }
}
