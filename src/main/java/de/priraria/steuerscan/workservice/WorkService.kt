/*
 * Coordinates background syncing between the device and the server. Most calls are handed straight
 * to the injected helpers and tasks. The service itself tracks running OCR uploads in two
 * concurrent maps keyed by document trace id: the coroutine scope running each upload, and the
 * Retrofit call that upload returned. Callbacks registered in init connect the helpers to this
 * tracking: a queued item starts an upload after a delay if the app is online, a finished upload
 * is cancelled and then verified, and a restarted call replaces the tracked one. restartUploads
 * cancels everything, waits, then reloads unfinished documents from the document manager and
 * starts them again.
 */
package de.priraria.steuerscan.workservice

import android.net.Uri
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.DocumentUploadResponse
import de.priraria.common.Resource
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.workservice.helper.IAnonymousMigrationHelper
import de.priraria.steuerscan.workservice.helper.ICleanupHelper
import de.priraria.steuerscan.workservice.helper.IDeleteHelper
import de.priraria.steuerscan.workservice.helper.IFetchContentHelper
import de.priraria.steuerscan.workservice.helper.ISessionHelper
import de.priraria.steuerscan.workservice.helper.ISettingsHelper
import de.priraria.steuerscan.workservice.helper.IUpdateAllDocumentsHelper
import de.priraria.steuerscan.workservice.helper.IUploadHelper
import de.priraria.steuerscan.workservice.helper.IWebhooksHelper
import de.priraria.steuerscan.workservice.helper.OnOcrDocumentUploadedListener
import de.priraria.steuerscan.workservice.helper.OnOcrUploadRestartedListener
import de.priraria.steuerscan.workservice.helper.OnQueueItemAddedListener
import de.priraria.steuerscan.workservice.helper.OnTriggerDataReloadNeeded
import de.priraria.steuerscan.workservice.helper.parseOldDocumentToDocumentWithBill
import de.priraria.steuerscan.workservice.workmanager.delete.IDeleteDocumentTask
import de.priraria.steuerscan.workservice.workmanager.verify.IVerifyDocumentTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store
import retrofit2.Call
import timber.log.Timber
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * This is the main worker, which is used to sync data and files between device an cloud, to delete bills and to take care of communication
 * with the dashboard server
 */
class WorkService(
    private val cleanupHelper: ICleanupHelper,
    private val updateAllDocumentsHelper: IUpdateAllDocumentsHelper,
    private val fetchContentHelper: IFetchContentHelper,
    private val dmsSettingsHelper: ISettingsHelper,
    private val webhooksHelper: IWebhooksHelper,
    private val anonymousMigrationHelper: IAnonymousMigrationHelper,
    private val sessionHelper: ISessionHelper,
    private val deleteHelper: IDeleteHelper,
    private val deleteDocumentWorkerTask: IDeleteDocumentTask,
    private val verifyDocumentWorkerTask: IVerifyDocumentTask,
    val uploadHelper: IUploadHelper,
    val documentManager: IDocumentManager,
    private val dataManager:IDataManager

) : de.priraria.steuerscan.workservice.IWorkService, KoinComponent {

    /**
     * Holds the Retrofit call for each trace id. An entry here makes startSingleOcrUpload skip
     * that document. It is a concurrent map because it is written from IO coroutines and read from
     * the callbacks.
     */
    val uploadJobs: MutableMap<String, Call<DocumentUploadResponse>> = ConcurrentHashMap()

    /**
     * Refers to the same object as uploadHelper, viewed as an IUploadTask. It is used for queueing
     * uploads and for cancelling the upload helper's own per-document work.
     */
    private val uploader = uploadHelper as IUploadTask

    /**
     * Listeners are weak keys, so registering one does not keep it alive; the Boolean value is
     * only a marker.
     */
    private val statusListener = WeakHashMap<WorkServiceStatusListener<Resource<Boolean>>, Boolean>()

    /**
     * Injected lazily through Koin. It is read here only for the online state and for dispatching
     * the logout action.
     */
    private val store: Store<AppState> by inject()

    /**
     * Logs uncaught exceptions from coroutines launched in scope instead of letting them propagate
     * to the thread.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("UPL: Network caught $exception")
    }

    /**
     * Uses a plain Job rather than a SupervisorJob. Under kotlinx.coroutines rules, a child
     * failing with an exception other than cancellation cancels this scope and every other child
     * in it.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            Job() +
                    Dispatchers.IO + handler
        )

    /**
     * Holds one scope per trace id, created in startSingleOcrUpload. Cancelling it stops the
     * coroutine that is waiting on executeUpload for that document.
     */
    private val ocrUploadScopes = ConcurrentHashMap<String, CoroutineScope>()

    init {
        // Register the listener
        webhooksHelper.registerOnDataReloadListener(object : OnTriggerDataReloadNeeded {
            // Adds server documents that have no local copy to the database, then downloads the
            // metadata package for every id received.
            override suspend fun triggerDataReload(docIds: List<String>) {
                if (docIds.isNotEmpty()) {
                    scope.launch {

                        val filteredList = mutableListOf<String>()

                        // Keeps only the ids without a local copy. Example: for docIds [a, b, c]
                        // where only b exists locally, filteredList becomes [a, c].
                        docIds.forEach { _id ->
                            val idsWithLocalCopy = documentManager.filterIdsWithLocalCopyOfDocuments(docIds)
                            if (!idsWithLocalCopy.contains(_id)) {
                                filteredList.add(_id)
                            }
                        }

                        if (filteredList.isNotEmpty()) {
                            logOpInfo("W UPL: registerOnDataReloadListener Adding new documents from the server to the local db")
                            // The helper returns the subset that still has no local row, and those
                            // ids are inserted as ready. The pending index and pending ids lists
                            // are passed empty.
                            val idsWithoutLocalCopy =
                                uploadHelper.updateServerIdDocumentAlreadyExistsLocally(filteredList)
                            logOpInfo("W UPL: insertDocumentIdFromApi idsWithoutLocalCopy ${idsWithoutLocalCopy.size}")
                            documentManager.insertDocumentIdFromApi(
                                pendingIndexIds = emptyList(),
                                pendingDesIds = emptyList(),
                                documentReadyIds = idsWithoutLocalCopy
                            )

                        }
                        // Runs even when filteredList is empty, so documents already stored
                        // locally still get their metadata refreshed.
                        downloadMetaDataPackageFromServer(docIds)
                    }
                }
            }
        })

        uploadHelper.registerOnQueueListener(object : OnQueueItemAddedListener {
            override suspend fun onQueueItemAdded(document: IDocumentWithFields) {
                logOpInfo("W UPL: WORKSERVICE: onQueueItemAdded(${document.base.traceId})")
                // Waits 6 seconds before checking the online state. When offline, nothing is
                // started here; restartUploads later reloads unfinished uploads from the document
                // manager.
                delay(6000)
                val onlineState = store.state.onlineState
                if (onlineState?.isAppOnline == true) {
                    logOpInfo("W UPL: WORKSERVICE: onQueueItemAdded(${document.base.traceId}) -> start upload")
                    startSingleOcrUpload(document)
                }
            }
        })

        uploadHelper.registerOnOcrDocumentUploadedListener(object : OnOcrDocumentUploadedListener {
            override fun onOcrDocumentUploaded(documentTraceId: String) {
                // stop the upload


                cancelUploadById(documentTraceId)

                // Verification only happens for documents that are dirty and already have a server
                // id. The 1500 ms pause comes before adjusting the status and triggering
                // verification.
                scope.launch {
                    val document = documentManager.getDocumentByTraceId(documentTraceId)
                    val documentBase = document?.base
                    if (document != null && documentBase != null && documentBase.isDirty
                        && document.hasServerId
                    ) {
                        delay(1500)
                        documentManager.adjustStatusToProcessedIfNecessary(document)
                        verifyDocument(document)
                    }
                }

            }
        })


        uploadHelper.registerOnOcrUploadRestartedListener(object : OnOcrUploadRestartedListener {
            // Replaces the tracked call only if the id is already in uploadJobs; a restarted call
            // for an untracked id is not recorded.
            override fun onOcrUploadRestarted(call: Call<DocumentUploadResponse>, id: String) {
                // stop the upload
                if (uploadJobs.containsKey(id)) {

                    uploadJobs[id]?.cancel()
                    uploadJobs[id] = call
                }
            }
        })
    }

    /**
     * Removes all documents from the server, that have the "isDeleted" tag
     */
    override suspend fun restartDeletes() {
        // A null result skips deletion; an empty list is still passed on to the delete task.
        val deleteIds = documentManager.getDocumentIdsMarkedAsDeleted()
        if (deleteIds != null) {
            logOpInfo("W UPL: WORKSERVICE: restartDeletes() for ${deleteIds.size}")
            deleteDocumentWorkerTask.deleteDocumentsById(deleteIds)
        }
    }


    override fun restartUploads() {
        logOpInfo("W UPL: WORKSERVICE: restartUploads()")
        val onlineState = store.state.onlineState

        // When offline or when the online state is null, no restart happens.
        if (onlineState?.isAppOnline == true) {
            scope.launch {
                restartOcrUploads()
            }
        }
    }

    override suspend fun restartUpdates() {
        // Documents are verified one after another in the order the document manager returns them.
        val documents = documentManager.getUnfinishedUpdateMetaData()

        documents.forEach {
            verifyDocument(it)
        }
    }



    /**
     * Cancels all running ocr uploads
     */
    override suspend fun cancelAllUploads() {
        logOpInfo("W UPL: WORKSERVICE: cancelAllUploads()")

        // Each document is cancelled both inside the upload helper and through its own scope. The
        // map is cleared only after the loop finishes.
        ocrUploadScopes.forEach {
            logOpInfo("W UPL: WORKSERVICE: cancelAllUploads() orcScope Cancel")
            uploader.cancelUploadForDocument(it.key)
            it.value.cancel()
        }

        ocrUploadScopes.clear()

        uploadJobs.forEach {
            logOpInfo("W UPL: WORKSERVICE: cancelAllUploads() uploadJobs Cancel")
            it.value?.cancel()
        }

        uploadJobs.clear()
    }

    override suspend fun cancelUploadForDocument(documentId: String) {
        logOpInfo("W UPL: WORKSERVICE: cancelUploadForDocument($documentId)")

        uploader.cancelUploadForDocument(documentId)
        cancelUploadById(documentId)
    }

    override fun pauseUploadById(documentId: String) {
        cancelUploadById(documentId)
    }

    /**
     * Cancels the call and the scope but leaves both map entries in place. A later
     * startSingleOcrUpload for the same trace id therefore returns early until restartSingleUpload
     * or cancelAllUploads removes the uploadJobs entry.
     */
    private fun cancelUploadById(documentId: String) {
        Timber.tag("alwaysEdit").d("cancelOcrUploadById")
        logOpInfo("W UPL: WORKSERVICE: cancelUploadById($documentId)")

        if (uploadJobs.containsKey(documentId)) {
            uploadJobs[documentId]?.cancel()

        }
        ocrUploadScopes[documentId]?.cancel()

    }

    /**
     * Order matters here. Everything is cancelled first, then a 2-second wait follows, and only
     * then are the unfinished and no-disk-space lists loaded, so the new uploads do not collide
     * with the cancelled ones.
     */
    private suspend fun restartOcrUploads() {
        cancelAllUploads()
        logOpInfo("W UPL: WORKSERVICE: restartOcrUploads()")
        // we wait 2 seconds for the scope to cancel the job & network call
        delay(2000)

        val itemsToUpload = documentManager.getUnfinishedUploadDocuments()

        val noDiscSpace = documentManager.getNoDiscSpaceLeftDocuments()

        // we do have to prepare the findResponse

        // we only have to load the findResponse, if we have actual uploads to process, a network
        // request is not needed if there is nothing to upload
        val findResponse: List<DocumentListMetadataWrap>? = if (itemsToUpload.isEmpty() && noDiscSpace.isEmpty()) {
            /* FIND RESPONSE NOT NECESSARY */
            null
        } else {
           // A single find response is fetched once and shared by every upload in this batch
           // instead of being requested per document.
           uploadHelper.getFindResponse()
        }

        // Items from getUnfinishedUploadDocuments go straight to startSingleOcrUpload.
        // cancelAllUploads has just cleared uploadJobs, so its guard only skips documents that
        // already have a server id.
        logOpInfo("W UPL: WORKSERVICE: restartOcrUploads() count: ${itemsToUpload.size}")

        itemsToUpload.forEach {
            startSingleOcrUpload(it, findResponse)
        }


        // Documents that ran out of disk space go through restartSingleUpload, which clears their
        // tracking before starting again.
        noDiscSpace.forEach {
            restartSingleUpload(it, findResponse)
        }
    }


    /**
     * Cancels by trace id and also by document id, because both may be used as keys in
     * ocrUploadScopes. Removing the uploadJobs entry lets the guard in startSingleOcrUpload pass.
     */
    override suspend fun restartSingleUpload(document: IDocumentWithFields, findResponseBefore: List<DocumentListMetadataWrap>?) {
        logOpInfo("W UPL: WORKSERVICE: restartSingleUpload(${document.base.traceId})")
        cancelUploadById(document.base.traceId)
        uploadJobs.remove(document.base.traceId)
        ocrUploadScopes[document.base.traceId]?.cancel()
        ocrUploadScopes[document.id]?.cancel()

        startSingleOcrUpload(document, findResponseBefore)
    }

    private fun startSingleOcrUpload(document: IDocumentWithFields, findResponseBefore: List<DocumentListMetadataWrap>? = null) {
        logOpInfo("W UPL: WORKSERVICE: startSingleOcrUpload(${document.base.traceId})")
        // Skips documents whose call is already tracked and documents that already have a server
        // id, meaning they are already uploaded.
        if (uploadJobs.containsKey(document.base.traceId) || document.hasServerId) {
            logOpInfo("W UPL: WORKSERVICE: Already uploading document ${document.base.traceId}")
            return
        }
        val errorHandler = CoroutineExceptionHandler { _, exception ->

            logOpError("UPL: Exception caught $exception")
        }

        // Any earlier scope for the same trace id is cancelled before it is replaced at the end of
        // this method.
        ocrUploadScopes[document.base.traceId]?.cancel()

        // Each document gets its own Job, so cancelling one upload leaves the other uploads and
        // the service scope untouched.
        val orcScope = CoroutineScope(Job() + CoroutineName(name = "OCR" + document.base.traceId) + Dispatchers.IO + errorHandler)

        // on another coroutine, insert into the map
        orcScope.launch {

            logOpInfo("W UPL: WORKSERVICE: launching new repeating scope for ${document.base.traceId}")
            // the document may already be uploading, so first we have to cancel the existing upload
            uploadJobs[document.base.traceId]?.cancel()
            Timber.tag("cancelUploadById").d("upload ${document.id}")

            // The call is recorded only after executeUpload returns. Until then uploadJobs has no
            // entry for this trace id, and only the scope can cancel the upload.
            val call = uploadHelper.executeUpload(document, findResponseBefore)
            uploadJobs[document.base.traceId] = call
        }

        // Stored synchronously, possibly before the launched coroutine has started running.
        ocrUploadScopes[document.base.traceId] = orcScope
    }

    /**
     * Fetches all Bills from Server and updates/inserts them into the local database
     */
    override suspend fun updateDocumentsAndCategories(term: String?): Resource<out List<IDocumentWithFields>> = updateAllDocumentsHelper.updateDocumentsAndCategoriesFromApi(term)

    override suspend fun updateCategories() {
        updateAllDocumentsHelper.updateAllCategoriesFromApi()
    }

    override suspend fun fetchUserSettings(): Resource<out Boolean> = dmsSettingsHelper.fetchUserSettings()

    override suspend fun startWebhooks(getAllDocumentUpdates: Boolean) {
        webhooksHelper.startWebhooks(getAllDocumentUpdates)
    }

    override fun stopWebhooks() {
        webhooksHelper.stopWebhooks()
    }

    /**
     * Reloads the PDF content for the bill
     */
    override suspend fun fetchDocumentPdf(documentId: String, isAnonymous: Boolean): Resource<out Boolean> {
        // A result with data false and message "401" dispatches a logout action to the store.
        val fetchContent = fetchContentHelper.fetchDocumentPdf(documentId, isAnonymous)

        if (fetchContent.data == false && fetchContent.message == "401") {
            store.dispatch(OnlineStateActions.UserNeedsToLogout())
        }

        return fetchContentHelper.fetchDocumentPdf(documentId, isAnonymous)
    }

    override suspend fun queueScannedOcr(ocrFileUri: Uri, ocrMetaData: MetadataBase1?, useRealtime: Boolean?): Resource<out Boolean> {
        return uploader.queueOcrUpload(ocrFileUri, ocrMetaData, useRealtime)
    }

    override suspend fun queueGalleryFiles(galleryFileUris: List<Uri>, useRealtime: Boolean, defaultPdfTempFilePath: String): Resource<out Boolean> = uploader.queueOcrUploadsFromGallery(galleryFileUris, useRealtime, defaultPdfTempFilePath)


    override suspend fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>) {
        // cancel the upload first
        documentsToDelete.forEach {
            // Uploads are cancelled before deletion so that a running upload does not keep working
            // on a document being removed.
            cancelUploadById(it.base.traceId)
        }

        deleteDocumentWorkerTask.deleteDocuments(documentsToDelete)
    }

    /**
     * Anonymous migrate local saved anonymous bills to a new account
     */
    override suspend fun migrateAnonymousBills(): Resource<out Boolean> {
        // Uploads restart only when the migration reports data true. Success is returned even when
        // it does not; only an exception produces an error carrying its message.
        return try {
            val migrateAnonymousBills = anonymousMigrationHelper.migrateAnonymousBills()

            if (migrateAnonymousBills.data == true) {
                restartUploads()
            }
            return Resource.success(true)
        } catch (e: Exception) {
            logOpInfo(e.localizedMessage)
            Resource.error(false, e.localizedMessage)

        }

    }

    override suspend fun migrateOldOfflineChangedBillsToRoom() {
        // Each item is a pair. Its first value is passed to the parser together with the filtered
        // documents from its second value.
        val allUserDocuments = dataManager.migrateGetOldData()

        Timber.tag("RoomMigration").d("allUserDocuments: ${allUserDocuments.size}")

        allUserDocuments.forEach {
            Timber.tag("RoomMigration").d("mapping necessary documents from: ${it.first}")

            // all Offline created bills:
            val offlineCreatedBills = it.second.filter { user ->
                !user.hasServerId
            }
            Timber.tag("RoomMigration").d("localOnlyDocuments: ${offlineCreatedBills.size}")
            documentManager.insertDocuments(parseOldDocumentToDocumentWithBill(it.first, offlineCreatedBills))


            // all dirty bills, which are already synced with the server, but got changed
            val dirtyBills = it.second.filter { user ->
                user.hasServerId && user.isDirty && user.isMarkedForUpdate
            }
            Timber.tag("RoomMigration").d("dirtyDocuments: ${dirtyBills.size}")
            // Documents that have a server id but are not both dirty and marked for update are
            // never inserted by this migration.
            documentManager.insertDocuments(parseOldDocumentToDocumentWithBill(it.first, dirtyBills))
        }
    }



    /**
     * trigger server side verification of a bill/document
     */
    override suspend fun verifyDocument(document: IDocumentWithFields) {
        verifyDocumentWorkerTask.execute(document)
    }

    override suspend fun startKeepAlive(): Resource<out Boolean> = sessionHelper.startKeepAlive()

    override suspend fun doCleanup(): Resource<Boolean> = cleanupHelper.doCleanup()

    override fun registerForUpdates(listener: WorkServiceStatusListener<Resource<Boolean>>) {
        // Registering the same listener again only overwrites its marker; it is not added twice.
        statusListener[listener] = true
    }

    /**
     * Passes through the helper's nullable String result unchanged.
     */
    override suspend fun downloadMetaDataPackageFromServer(packagedIds :List<String>):String? = updateAllDocumentsHelper.downloadMetaDataPackageFromServer(packagedIds)
}
