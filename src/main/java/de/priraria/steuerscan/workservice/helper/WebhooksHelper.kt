/*
 * Keeps a repeating long-poll against the document-update endpoint and applies each batch of
 * server events to local documents and app state. startWebhooks kicks off executeWebhookCall,
 * whose Retrofit callback schedules the next round on the private IO scope, so one round follows
 * another after a 408, after most failures and after each response with a body. A body first goes
 * through processWebhookResponse, which compares the batch timestamp with the stored one.
 * processWebhookMessages then folds the per-message results of processSingleWebhookMessage into
 * reload and delete id lists. State shared across rounds is the current call in webhookCall, the
 * last update timestamp in the settings repository, and the Redux-style store.
 */
package de.priraria.steuerscan.workservice.helper

import com.google.gson.Gson
import de.priraria.common.DocumentWebhookResponse
import de.priraria.common.DocumentWebhookResponseMessage
import de.priraria.common.DocumentWebhookResponseMessageState
import de.priraria.common.DocumentWebhookResponseMessageType
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.documents.DocumentUploadActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.store.modules.webhooks.WebhookActions
import de.priraria.webservices.entities.BuhlErrorResponse
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Handles server reported updates
 * Processes the incoming infos, deletes documents and triggers data reloads
 * incl. status update of local documents
 */
class WebhooksHelper(
        private val documentManager: IDocumentManager,
        private val documentService: IDocumentService,
        private val settingsRepository: ISettingsRepository,
        private val onlineHelper: IOnlineHelper
) : IWebhooksHelper, KoinComponent {
    /**
     * The in-flight poll request; it is replaced every round, and stopWebhooks cancels whatever is
     * stored here.
     */
    private var webhookCall: Call<DocumentWebhookResponse>? = null
    /**
     * Only one listener is kept; registering again replaces the previous one, and with none
     * registered reload requests are silently skipped.
     */
    private var onTriggerDataReloadNeededListener: OnTriggerDataReloadNeeded? = null

    /**
     * Logs exceptions that escape coroutines launched in scope, such as the relaunched poll
     * rounds.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("UPLOAD: Network caught $exception")
    }

    /**
     * Every follow-up round and every processing step started from a callback runs in this scope
     * on the IO dispatcher.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO + handler)

    /**
     * Store and delete helper come from Koin at first use rather than through the constructor.
     */
    private val store: Store<AppState> by inject()
    private val deleteHelper: IDeleteHelper by inject()

    override fun registerOnDataReloadListener(listener: OnTriggerDataReloadNeeded) {
        onTriggerDataReloadNeededListener = listener
    }

    /**
     * executeWebhookCall only enqueues the request and returns, so even the awaited branch does
     * not wait for a response; later rounds always run inside scope.
     */
    override suspend fun startWebhooks(getAllDocumentUpdates: Boolean) {
        stopWebhooks()
        if (getAllDocumentUpdates) {
            executeWebhookCall(true)
        } else {
            scope.launch {
                executeWebhookCall(getAllDocumentUpdates)
            }
        }
    }

    /**
     * A call is cancelled only once it has been executed; the cancellation reaches onFailure with
     * isCanceled true, which ends the polling loop.
     */
    override fun stopWebhooks() {
        val call = webhookCall
        if (call != null && call.isExecuted) {
            call.cancel()
        }
    }

    /**
     * Executes a Call, which is repeated after each response or failure with the same
     * getAllDocumentUpdates flag; with getAllDocumentUpdates all updates are requested from timestamp 0
     */
    suspend fun executeWebhookCall(getAllDocumentUpdates: Boolean = false) {
        // Any exception here, including one from verifyOnline, is only logged, and no further
        // round is scheduled.
        try {
            onlineHelper.verifyOnline()
            // get latest timestamp
            var dateToSend: Long? = null
            // Unless everything is requested, the request starts one past the stored timestamp: a
            // stored 1000 sends 1001. With nothing stored, or with getAllDocumentUpdates, 0 is
            // sent.
            if (!getAllDocumentUpdates) {
                dateToSend = getLastUpdateDateAsUnix()
                if (dateToSend != null) {
                    dateToSend += 1
                }
            }

            // request updates since that timestamp
            stopWebhooks()
            // The preceding stopWebhooks cancels an older call before the field is overwritten, so
            // at most one tracked request is live.
            webhookCall =
                    documentService.getDocumentUpdates(ArrayList(), dateToSend ?: 0)

            // Callbacks arrive on Retrofit's callback thread; each branch hands its follow-up work
            // back to scope.
            webhookCall?.enqueue(object : Callback<DocumentWebhookResponse> {
                override fun onFailure(call: Call<DocumentWebhookResponse>, t: Throwable) {
                    logOpInfo("Webhook got error results, ${t.message}")
                    // A cancelled call, normally cancelled through stopWebhooks, ends the loop;
                    // any other failure retries after 5 seconds with the same flag.
                    if (!call.isCanceled) {
                        scope.launch {
                            stopWebhooks()
                            delay(5000)
                            executeWebhookCall(getAllDocumentUpdates)
                        }
                    }
                }

                override fun onResponse(
                        call: Call<DocumentWebhookResponse>,
                        response: Response<DocumentWebhookResponse>
                ) {
                    logOpInfo("Webhook got results ${response.code()}")
                    when (response.code()) {
                        // The timestamp is untouched on a timeout, so the immediate repeat asks
                        // for the same range again.
                        408 -> {
                            // 408 => repeat call with the same timestamp
                            scope.launch {
                                executeWebhookCall(getAllDocumentUpdates)
                            }
                        }

                        // The error body is parsed with Gson, and a parse error becomes null
                        // through runCatching. Only an errorCode of the string "401" dispatches
                        // the logout and leaves the loop stopped; every other case retries after 5
                        // seconds.
                        401 -> {
                            stopWebhooks()
                            // maybe user does not have any documents, check if he gets an unauthorized, it could
                            // mean that his token is no longer valid
                            if (response.errorBody() != null) {
                                val errorResponse: BuhlErrorResponse? = runCatching {
                                        Gson().fromJson(response.errorBody()?.charStream(), BuhlErrorResponse::class.java)
                                }.getOrNull()
                                if (errorResponse?.error?.errorCode == "401") {
                                    store.dispatch(OnlineStateActions.UserNeedsToLogout())
                                } else {
                                    // token still valid
                                    scope.launch {
                                        delay(5000)
                                        executeWebhookCall(getAllDocumentUpdates)
                                    }
                                }
                            } else { // token still valid
                                scope.launch {
                                    delay(5000)
                                    executeWebhookCall(getAllDocumentUpdates)
                                }
                            }
                        }

                        else -> {
                            // For non-2xx codes Retrofit's body() is null, so this branch
                            // schedules no new round for them. With a body, processing finishes
                            // before the next request, so that request reads the timestamp just
                            // saved.
                            val webhookResponse = response.body()
                            // only if no error per se => process events
                            if (webhookResponse != null) {
                                scope.launch {
                                    processWebhookResponse(webhookResponse)
                                    executeWebhookCall(getAllDocumentUpdates)
                                }
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            logOpInfo("Webhook exception ${e.localizedMessage}")
        }
    }

    /**
     * If the received timestamp equals the stored one, the method returns early and nothing is
     * written. Otherwise the messages are applied unless the stored value is 0, and the received
     * value is stored. Example: stored 0 and received 5000 skips the messages and stores 5000; a
     * null stored value gives null != 0, so the messages are processed.
     */
    suspend fun processWebhookResponse(webhookResponse: DocumentWebhookResponse) {
        try {
            val receivedDate: Long? = webhookResponse.latestReceiveDate
            val sentDate: Long? = getLastUpdateDateAsUnix()

            Timber.tag("WebhookCleaning").i("processWebhookResponse")
            if (sentDate == receivedDate) {
                return
            } else {
                // if sentDate == 0 (bzw 1970, bzw new Date(0)) => no previous request was ever made
                // thus existing messages can be skipped
                if (sentDate?.toInt() != 0) {
                    processWebhookMessages(webhookResponse)
                }
            }

            setLastUpdateDateAsUnix(receivedDate)
        } catch (e: Exception) {
            logOpInfo("Webhook processWebhookResponse Exception${e.localizedMessage}");Timber.e(e)
        }
    }

    /**
     * Each message yields an id plus a delete flag. Ids are deduplicated within each list, but the
     * same id can end up in both lists when one message deletes a document and another updates it.
     */
    suspend fun processWebhookMessages(webhookResponse: DocumentWebhookResponse) {
        logOpInfo("processWebhookMessages()")
        val updateMetadataDocIds = mutableListOf<String>()
        val deleteDocIds = mutableListOf<String>()
        webhookResponse.messages?.forEach {
            val result: Pair<String, Boolean>? =
                    processSingleWebhookMessage(it)
            if (result != null) {
                if (result.second) {
                    if (!deleteDocIds.contains(result.first)) {
                        deleteDocIds.add(result.first)
                    }
                } else {
                    if (!updateMetadataDocIds.contains(result.first)) {
                        updateMetadataDocIds.add(result.first)
                    }
                }
            }
        }

        // While the document is being edited it is not reloaded; instead we remove the doc from
        // updateMetadataDocIds and add it as metaDataPending
        if (store.state.editDetailState?.editModeActive == true) {
            // Only the document open in edit mode is affected. remove returns true only if that id
            // was queued for reload, so the pending marker is dispatched only when an update
            // actually arrived for it.
            store.state.editDetailState?.originalDocument?.id?.let {
                if (updateMetadataDocIds.remove(it)) {
                    store.dispatch(DocumentUploadActions.AddIdForMetaUpdatePending(it))
                }
            }
        }


        // The listener receives every remaining id at once rather than one call per document.
        if (updateMetadataDocIds.isNotEmpty()) {
            logOpInfo("Trigger data reload")
            onTriggerDataReloadNeededListener?.triggerDataReload(updateMetadataDocIds)
        }
        // Cached copies are removed first, then the store is told that deletions happened.
        if (deleteDocIds.isNotEmpty()) {
            deleteHelper.deleteDocumentsFromCache(deleteDocIds)
            store.dispatch(WebhookActions.DocumentsGotDeleted())
        }
    }

    /**
     * WebhookEventReceived is dispatched for every message before any state handling. The Pair's
     * second value marks a delete, and null means the message needs no reload or delete: failed
     * states are applied to local documents here and return null.
     */
    override suspend fun processSingleWebhookMessage(documentUpdateMessage: DocumentWebhookResponseMessage): Pair<String, Boolean>? {
        store.dispatch(WebhookActions.WebhookEventReceived(documentUpdateMessage))
        val statusMessage = documentUpdateMessage.contentJson.State
        logOpInfo("processSingleWebhookMessage() got status message : $statusMessage")
        var docId: String? = null
        var delete = false
        when (statusMessage) {
            // For BatchAnalysis and RealtimeAnalysisWithUpload, only Succeeded yields an id;
            // DocumentUploadSucceeded and NotOcrReady produce nothing for those types.
            DocumentWebhookResponseMessageState.DocumentUploadSucceeded, DocumentWebhookResponseMessageState.NotOcrReady, DocumentWebhookResponseMessageState.Succeeded -> {
                when (documentUpdateMessage.contentJson.WebHookType) {
                    DocumentWebhookResponseMessageType.BatchAnalysis.type, DocumentWebhookResponseMessageType.RealtimeAnalysisWithUpload.type -> {
                        if (statusMessage == DocumentWebhookResponseMessageState.Succeeded) {
                            logOpInfo("processSingleWebhookMessage() transform to verify contents")
                            // possibility to display document in verification mode
                            docId =
                                    documentUpdateMessage.contentJson.DocId
                        }
                    }
                    DocumentWebhookResponseMessageType.CreateUpdateDocument.type -> {
                        logOpInfo("CreateUpdateDocument")
                        //  something most likely changed. => get metadata
                        docId =
                                documentUpdateMessage.contentJson.DocId
                        // A substate containing "Duplicate" flags the locally stored document and
                        // writes it back; the id is still returned for a metadata reload.
                        if (documentUpdateMessage.contentJson.SubState?.contains("Duplicate") == true) {
                            // set duplicate flag for docId
                            docId?.let {
                                documentManager.getDocumentById(it)?.run {
                                    base.isDuplicate = true
                                    documentManager.updateDocument(this)
                                }
                            }
                        }
                    }
                    // No id is returned for this type, so it causes neither a reload nor a delete.
                    DocumentWebhookResponseMessageType.RealtimeAnalysisWithoutUpload.type -> {
                        docId = null
                    }
                    DocumentWebhookResponseMessageType.DeletedDocument.type -> {
                        logOpInfo("DeleteDocument")
                        docId =
                                documentUpdateMessage.contentJson.DocId
                        delete = true
                    }
                    DocumentWebhookResponseMessageType.UpdateMetadata.type -> { // Text updated (metadata)
                        logOpInfo("UpdateMetadata")
                        docId =
                                documentUpdateMessage.contentJson.DocId
                    }
                }
            }

            // The document is moved back to needing verification; docId stays null, so no reload
            // follows.
            DocumentWebhookResponseMessageState.RealtimeAnalysisFailed -> {
                // transform back to "verify" mode
                documentUpdateMessage.contentJson.DocId?.let { documentId ->
                    documentManager.transformReadingContentsToNeedsVerification(documentId)
                }
            }
            // The document is marked UPLOAD_FAILED with webhook status ERROR_RETRY.
            DocumentWebhookResponseMessageState.CreateDocumentFailed -> {
                // stop trying, set to errorUpload
                documentUpdateMessage.contentJson.DocId?.let {
                    documentManager.updateDocumentStatus(it, DocumentStatus.UPLOAD_FAILED, webhookStatus = DocumentUploadWebhookStatus.ERROR_RETRY)
                }
            }
            // do nothing in these cases
            DocumentWebhookResponseMessageState.ColoredDocumentAlreadyExist, DocumentWebhookResponseMessageState.Failed, DocumentWebhookResponseMessageState.DesUnknownError -> {
            }
            else -> {
                // all other error states
                processDocumentErrorMessageByWebhookStatusMessage(
                        statusMessage,
                        documentUpdateMessage.contentJson.DocId
                )
            }
        }
        logOpInfo("processSingleWebhookMessage() return: $docId")
        // Blank ids are treated like null, so an empty DocId never reaches the reload or delete
        // lists.
        return if (docId != null && docId.isNotBlank()) Pair(docId, delete) else null
    }

    /**
     * A null state passes a null error message on, and a null docId means nothing is changed
     * locally.
     */
    private suspend fun processDocumentErrorMessageByWebhookStatusMessage(
            statusMessage: DocumentWebhookResponseMessageState?,
            docId: String?
    ) {
        logOpInfo("processDocumentErrorMessageByWebhookStatusMessage($docId)")
        val errorMessage =
                statusMessage?.run { getStatusMessageByWebhookStatus(this) }
        // transform document to message document
        docId?.run {
            documentManager.transformDocumentToMessageDocument(this, errorMessage)
        }
    }

    /**
     * The mapping is by state only; any state not listed falls back to GENERIC.
     */
    override fun getStatusMessageByWebhookStatus(statusMessage: DocumentWebhookResponseMessageState): DocumentUploadErrorResponseMessage {
        logOpInfo("getStatusMessageByWebhookStatus()")
        return when (statusMessage) {
            DocumentWebhookResponseMessageState.Failed, DocumentWebhookResponseMessageState.XmlMappingFailed -> DocumentUploadErrorResponseMessage.GENERIC
            DocumentWebhookResponseMessageState.FileMimeTypeNotSupported -> DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE
            DocumentWebhookResponseMessageState.FileMimeTypeNotConsistent -> DocumentUploadErrorResponseMessage.CORRUPTED_FILE
            DocumentWebhookResponseMessageState.DocumentInfected -> DocumentUploadErrorResponseMessage.INFECTED
            else -> DocumentUploadErrorResponseMessage.GENERIC
        }
    }

    /**
     * Returns the value stored in settings, which processWebhookResponse compares with each
     * batch's latestReceiveDate.
     */
    private fun getLastUpdateDateAsUnix(): Long? {
        return settingsRepository.lastDocumentUpdateDate.get()
    }

    /**
     * A null timestamp is stored as 0, which processWebhookResponse later treats as "never
     * synced", so the next batch's messages would be skipped.
     */
    private fun setLastUpdateDateAsUnix(lastTimeStamp: Long?) {
        settingsRepository.lastDocumentUpdateDate.set(lastTimeStamp ?: 0)
    }
}
