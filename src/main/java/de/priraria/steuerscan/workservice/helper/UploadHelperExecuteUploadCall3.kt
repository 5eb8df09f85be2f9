/*
 * Handles the Retrofit result of an OCR document upload. onResponse processes the reply in the
 * helper's scope. On success it records the server id, moves the local file and status to that id,
 * then notifies the store and the listener. Two known error results only update the status or log.
 * Every other outcome goes to onFailure, which waits, clones the call and restarts the upload
 * through executeUploadCall.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.DocumentUploadResponse
import de.priraria.common.DocumentUploadResponseValue
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.modules.documents.DocumentUploadActions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * newId is a mutable holder shared with whoever creates this callback, and only the success branch
 * writes it. findResponseBefore is not read here; it is handed unchanged to each retry.
 */
class UploadHelperExecuteUploadCall3(
    private val helper: UploadHelper, private val document: IDocumentWithFields, private val newId: Ref.ObjectRef<String>, private val findResponseBefore: List<DocumentListMetadataWrap>
) : Callback<DocumentUploadResponse> {
    override fun onResponse(
        call: Call<DocumentUploadResponse>, response: Response<DocumentUploadResponse>
    ) {
        // Retrofit calls onResponse for HTTP error codes too, so processOcrUploadResponse decides
        // the outcome. The work runs in helper.scope, so onResponse itself returns at once.
        helper.scope.launch {
            val value = helper.processOcrUploadResponse(response, document)
            if (value.status == Status.SUCCESS) {
                // On success value.data carries the server id; the !! below relies on it being
                // non-null.
                newId.element = value.data
                logOpInfo("UPLOAD: executeOcrCall Success " + newId.element)
                // The rename runs before the transform, which returns the document under the new
                // id whose trace id is logged and passed to the listener.
                helper.renameOldUploadFileToNewId(newId.element!!, document)
                logOpInfo("transformDownloadDocumentToReadingContents(old " + document.id + ", new " + newId.element + ")")
                val doc = helper.transformUploadingStatusToReadingContents(
                    newId.element!!, document
                )
                // Only the store dispatch switches to the main dispatcher; the rest of the branch
                // stays on the scope's dispatcher.
                withContext(Dispatchers.Main) {
                    helper.store.dispatch(DocumentUploadActions.OcrUploadFinished(document))
                }
                // The upload status is set after the dispatch, and the listener is called last.
                helper.documentManager.updateDocumentStatus(document.base, null, DocumentUploadStatus.SUCCESS, null)
                Timber.tag("ROOM_HELP").d("UploadHelper  " + doc.toString() + " - " + doc.id + " - " + document.base.traceId)
                helper.onOcrDocumentUploadedListener?.onOcrDocumentUploaded(doc.base.traceId)
            } else if ((value.status == Status.ERROR) && (value.data == DocumentUploadResponseValue.USER_DISKSPACE_EXCEEDS_LIMIT.status.toString())) {
                //Wenn Speicher voll so tun als ist es ein Fehler und Dokument wieder in die Queue stellen
                logOpInfo("UPLOAD: executeOcrCall onFailure 555 " + value.data)
                // Full user storage is not retried here: the document goes back to IN_QUEUE with
                // ERROR_RETRY, and newId stays unset.
                helper.documentManager.updateDocumentStatus(document.base, DocumentStatus.IN_QUEUE, null, DocumentUploadWebhookStatus.ERROR_RETRY)
            } else if ((value.status == Status.ERROR) && (value.data == "555")) {
                // A 555 result is only logged, with no status change and no retry.
                logOpError("UPLOAD: executeOcrCall onFailure 555 from server")
            } else {
                logOpError("UPLOAD: executeOcrCall onFailure")
                // Any other result is treated like a network failure: HttpException wraps the
                // response and onFailure schedules a retry unless the call was cancelled.
                onFailure(call, HttpException(response))
            }
        }
    }

    override fun onFailure(call: Call<DocumentUploadResponse>, t: Throwable) {
        // Cancelled calls are ignored, so once the old call is cancelled below, a later failure
        // report from it cannot start a second retry.
        if (!call.isCanceled) {
            logOpInfo("UPLOAD: Restarting upload of document ${document.overviewTitle}")
            helper.scope.launch {
                // kurz warten, bevor der Upload erneut gestartet wird
                delay(2000)
                // A Retrofit Call executes only once, so the retry uses a clone made before the
                // original is cancelled; the 2000 ms delay spaces attempts.
                val callBefore = call.clone()
                helper.onOcrUploadRestartedListener?.onOcrUploadRestarted(callBefore, document.base.traceId)
                call.cancel()
                // FAIL is stored before the retry starts; a later successful attempt sets SUCCESS.
                helper.documentManager.updateDocumentStatus(document.base, null, DocumentUploadStatus.FAIL, null)
                logOpInfo("UPLOAD: UPLOADHELPER: retry executeOcrCall")
                // Each further non-cancelled failure repeats this wait, clone and retry cycle.
                helper.executeUploadCall(document, callBefore, findResponseBefore)
            }
        }
    }
}
