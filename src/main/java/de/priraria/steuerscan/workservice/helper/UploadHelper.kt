/*
 * Turns scanned or gallery PDF files into local upload documents and sends them to the document
 * service, tracking each document's state through the document manager. Preparation creates a
 * database document with a timestamp name, encrypts the source file into app storage, then
 * launches a background thumbnail job that may delete the source afterwards. Queue listeners are
 * told about new documents. executeUpload decrypts the stored file and builds a Retrofit call. If
 * the server already holds a file with the same name, the call is cancelled; otherwise it is
 * enqueued, subject to the Wi-Fi-only setting. The response callback maps the server id or error
 * code onto the document, renames local files to the server id, and dispatches upload actions to
 * the shared store.
 */
package de.priraria.steuerscan.workservice.helper

import android.app.Application
import android.net.Uri
import androidx.core.net.toFile
import com.google.gson.Gson
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.DocumentUploadErrorResponse
import de.priraria.common.DocumentUploadResponse
import de.priraria.common.DocumentUploadResponseValue
import de.priraria.common.PathUtil
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.common.repository.ISettingsRepository
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentFileType
import de.priraria.steuerscan.db.entities.DocumentMimeType
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.repository.IImageRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.documents.DocumentUploadActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.workservice.IUploadTask
import de.priraria.webservices.services.IDocumentService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds the listener registrations and the coroutine scope shared by all uploads. The store and
 * the cache directory helper are resolved through Koin on first use, so state is always read at
 * call time.
 */
@Suppress("BlockingMethodInNonBlockingContext")
class UploadHelper(
    val application: Application,
    internal val documentManager: IDocumentManager,
    private val documentService: IDocumentService,
    val dataManager: IDataManager,
    private val onlineHelper: IOnlineHelper,
    private val settingsRepository: ISettingsRepository,
    private val imageRepository: IImageRepository,
) : IUploadHelper, IUploadTask, KoinComponent {

    /**
     * Called with the document's traceId after a response has been mapped to a server id and the
     * document moved on to reading contents.
     */
    internal var onOcrDocumentUploadedListener: OnOcrDocumentUploadedListener? = null
    internal var onOcrUploadRestartedListener: OnOcrUploadRestartedListener? = null
    /**
     * Receives each newly prepared document. queueOcrUpload always notifies it, while the gallery
     * path notifies it only for documents whose source file was found.
     */
    private var onQueueItemAddedListener: OnQueueItemAddedListener? = null
    /**
     * Logs any exception that escapes a coroutine launched in scope, such as the thumbnail job or
     * the callback work that processes responses.
     */
    val handler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }
    /**
     * Background scope for work that must outlive the calling coroutine: thumbnail generation and
     * the handling of results from enqueued calls.
     */
    internal val scope = CoroutineScope(Job() + Dispatchers.IO + handler)

    override var currentDocumentsBeingUploaded: List<IDocumentWithFields> = mutableListOf()

    private val cacheDirectoryHelper: ICacheDirectoryHelper by inject()

    private fun fileDeletionHandler(
        deleteOriginalFile: Boolean,
        ocrFileUri: Uri,
        thumbnailGenerated: Boolean
    ) {
        // Deletes the source only when both flags hold, so a file flagged for deletion survives
        // until the thumbnail job has finished reading it.
        if (deleteOriginalFile && thumbnailGenerated) {
            deleteFile(ocrFileUri)
        }
    }

    private fun deleteFile(fileUri: Uri) {
        // A null path, a missing file, a directory or a failed delete all end in a warning;
        // nothing is thrown.
        val ocrFile = fileUri.path?.let { File(it) }
        if (ocrFile == null || !ocrFile.exists() || !ocrFile.isFile || !ocrFile.delete()) {
            Timber.w("Could not delete file ${fileUri.path}")
        } else {
            logOpInfo("DELETED FILE ${fileUri.path}")
        }
    }

    val store: Store<AppState> by inject()

    override suspend fun queueOcrUpload(
        ocrFileUri: Uri,
        ocrMetaData: MetadataBase1?,
        useRealtime: Boolean?
    ): Resource<Boolean> {
        logOpInfo("startOcrUpload()")
        // realtime is only used when requested and the app is online
        val useRealtimeUpload = useRealtime == true && store.state.onlineState?.isAppOnline ?: false
        // deleteOriginalFile is true here, so the scanned source file is removed once its
        // thumbnail job ends.
        val document = prepareScannedUploadDocument(
            ocrFileUri = ocrFileUri,
            ocrMetaData = ocrMetaData,
            deleteOriginalFile = true,
            useRealtime = useRealtimeUpload
        )
        // The listener is notified even when the file was missing and the document became a
        // GENERIC message document, unlike the gallery path.
        onQueueItemAddedListener?.onQueueItemAdded(document)
        return Resource.success(true)
    }

    override suspend fun queueOcrUploadsFromGallery(
        galleryFileUris: List<Uri>,
        useRealtime: Boolean?,
        defaultPdfTempFilePath: String
    ): Resource<Boolean> {
        logOpInfo("startOcrUploadsFromGallery()")
        prepareGalleryUploadDocuments(galleryFileUris, defaultPdfTempFilePath, useRealtime)
        return Resource.success(true)
    }

    override suspend fun prepareGalleryUploadDocuments(
        galleryFileUris: List<Uri>,
        defaultPdfTempFilePath: String,
        useRealtime: Boolean?
    ) {

        logOpInfo("prepareGalleryUploadDocuments()")
        // distinct() drops repeated uris, so picking the same file twice creates only one
        // document.
        galleryFileUris.distinct().forEach { uri ->
            val realPath = PathUtil.getPath(application.applicationContext, uri, defaultPdfTempFilePath)
            // Unresolvable uris are skipped, and the delay keeps the one-second pacing between
            // items.
            if (realPath.isNullOrBlank()) {
                Timber.e("Could not resolve path for uri $uri")
                delay(1000)
                return@forEach
            }
            try {
                val fixedUploadOcrUri = Uri.parse(File(realPath).toURI().toString())
                // The source counts as temporary, and is deleted after processing, when its path
                // contains the temp path. If a shared documents directory is set, containment in
                // that directory decides instead.
                var isTempFile = fixedUploadOcrUri.path?.contains(defaultPdfTempFilePath) == true
                cacheDirectoryHelper.sharedDocumentsDirectory?.let {
                    isTempFile = fixedUploadOcrUri.path?.contains(it.path) == true
                }
                val document = prepareScannedUploadDocument(
                    fixedUploadOcrUri,
                    deleteOriginalFile = isTempFile,
                    useRealtime = useRealtime
                )
                logOpInfo("UPLOAD: Prepared upload for document ${document.id}")
                // Documents whose file was missing are already stored as GENERIC message documents
                // and are not queued.
                if (document.base.responseMessageUpload != DocumentUploadErrorResponseMessage.GENERIC) {
                    onQueueItemAddedListener?.onQueueItemAdded(document)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            // The one-second pause also keeps the millisecond timestamp names from getDocumentName
            // apart for consecutive imports.
            delay(1000)
        }
    }

    override suspend fun prepareScannedUploadDocument(
        ocrFileUri: Uri,
        ocrMetaData: MetadataBase1?,
        deleteOriginalFile: Boolean,
        useRealtime: Boolean?
    ): IDocumentWithFields {
        logOpInfo("prepareScannedUploadDocument()")
        val documentName = getDocumentName()
        // The database row is created before the file is checked, so a missing file still leaves a
        // document, marked with a GENERIC message.
        val document = documentManager.createNewDocumentForUpload(
            overrideName = documentName,
            useRealtime = useRealtime,
            ocrMetaData
        )
        // toFile() throws for uris without the file scheme, and that exception reaches the caller.
        if (!ocrFileUri.toFile().exists()) {
            Timber.tag("ImportPDF").d("File does not exists $ocrFileUri")
            documentManager.transformDocumentToMessageDocument(
                document.base,
                DocumentUploadErrorResponseMessage.GENERIC
            )
        } else {
            createThumbnailEncryptFiles(document, ocrFileUri, deleteOriginalFile)
        }
        return document
    }

    private suspend fun createThumbnailEncryptFiles(
        document: IDocumentWithFields,
        ocrFileUri: Uri,
        deleteOriginalFile: Boolean
    ) {
        try {
            // An encryption failure is only logged; the thumbnail job still runs on the source
            // file afterwards.
            logOpInfo("prepareScannedUploadDocument -> encryptFile (OCR) to ${ocrFileUri.path}")
            encryptFile(document.id, ocrFileUri)
            // Passing thumbnailGenerated as false means nothing is deleted here; deletion is left
            // to the thumbnail job.
            fileDeletionHandler(deleteOriginalFile, ocrFileUri, false)
        } catch (e: Exception) {
            Timber.e(e)
        }
        // The thumbnail job is launched only after encryption has read the file, and is not
        // awaited.
        createThumbnail(document, ocrFileUri, deleteOriginalFile)
    }

    private suspend fun createThumbnail(
        document: IDocumentWithFields,
        ocrFileUri: Uri,
        deleteOriginalFile: Boolean
    ) {
        // The coroutine name carries the document id. The document object is mutated and persisted
        // from this job, so other code sees the thumbnail only after the job writes it.
        scope.launch(CoroutineName("GenerateThumbs" + document.id)) {
            val thumbnailUri = imageRepository.generateSingleThumbnailForPdf(
                cacheFileName = document.id,
                pdfFileUri = ocrFileUri
            )
            // A null uri leaves the thumbnail unset, but the source is still handed to deletion
            // below.
            if (thumbnailUri != null) {
                document.base.thumbnailUri = thumbnailUri.toString()
                documentManager.updateDocument(document)
            }
            fileDeletionHandler(deleteOriginalFile, ocrFileUri, true)
        }
    }

    /**
     * The upload-started action is dispatched on Main. run then executes on the caller's context,
     * with the dispatch result as an unused receiver.
     */
    override suspend fun executeUpload(
        document: IDocumentWithFields,
        findResponseBefore: List<DocumentListMetadataWrap>?
    ): Call<DocumentUploadResponse> =
        withContext(Dispatchers.Main) {
            store.dispatch(DocumentUploadActions.OcrUploadStarted(document))
        }.run {
            try {
                logOpInfo("UPLOAD: executeOcrUpload()")
                // The status is read before the update, so a PROCESSED document keeps its status.
                val status = document.overviewStatus
                updateUiStateToUploading(document, status)
                val decryptByteArrayResource = getOcrDecryptedByteArray(
                    document.base,
                    DocumentFileType.OCR
                )
                // When decryption fails, data is null and triggerError has already marked the
                // document. The !! then throws into the catch below, which resets the status and
                // rethrows.
                val decryptByteArray = decryptByteArrayResource.data!!
                // This only builds the call; executeUploadCall decides whether to send it or
                // cancel it.
                val call = runUploadOfDocument(decryptByteArray, document.base.isRealtime, document)
                executeUploadCall(document, call, findResponseBefore)
                call
            } catch (e: Exception) {
                logOpError("UPLOAD: ${e.message}")
                delay(1000)
                val status = document.overviewStatus
                updateUiStateToUploadFailed(document, status)
                throw e
            }
        }

    internal suspend fun executeUploadCall(
        document: IDocumentWithFields,
        call: Call<DocumentUploadResponse>,
        findResponseBefore: List<DocumentListMetadataWrap>? = null
    ) {
        // A non-null result is the server id of a remote file whose name equals this document's
        // title plus .pdf.
        val response = documentIsAlreadyUploaded(document, findResponseBefore)
        if (response == null) {
            // With Wi-Fi-only set and no Wi-Fi, the call is never enqueued. Unverified documents
            // go back to IN_QUEUE, while verified ones keep their status.
            if (settingsRepository.shouldUploadOnlyWifi.get() && ! onlineHelper.isWifiConnected) {
                if (!document.base.verifiedByUser) {
                    documentManager.updateDocumentStatus(
                        document = document.base,
                        newStatus = DocumentStatus.IN_QUEUE,
                        webhookStatus = DocumentUploadWebhookStatus.NONE
                    )
                }
            } else {
                logOpInfo("UPLOAD: UPLOADHELPER: Start upload of document ${document.overviewTitle}")
                // enqueue sends the request asynchronously. Both callbacks hand their work to
                // scope because the document manager calls suspend.
                call.enqueue(object : Callback<DocumentUploadResponse> {
                    override fun onFailure(
                        call: Call<DocumentUploadResponse>,
                        t: Throwable
                    ) {
                        logOpInfo("onFailure onOcrDocumentUploadFailedListener ${document.id}")
                        scope.launch {
                            val it = document.base
                            // PROCESSED documents keep their status; all others return to IN_QUEUE.
                            documentManager.updateDocumentStatus(
                                document = it,
                                newStatus = DocumentStatus.IN_QUEUE.takeIf { document.overviewStatus != DocumentStatus.PROCESSED },
                                uploadStatus = DocumentUploadStatus.NOT_STARTED
                            )
                        }
                    }

                    override fun onResponse(
                        call: Call<DocumentUploadResponse>,
                        response: Response<DocumentUploadResponse>
                    ) {
                        scope.launch {
                            // The Resource data is the server doc id on success, or an error code
                            // string on failure, for example the disk-space status.
                            val serverId = processOcrUploadResponse(response, document)
                            val newId = serverId.data
                            // This is true only for SUCCESS with a non-null id.
                            // renameOldUploadFileToNewId always returns that id and the transform
                            // returns a document, so the let result is non-null. For example,
                            // SUCCESS with a null docId gives false and falls through to GENERIC.
                            val stillDocExists = serverId.status == Status.SUCCESS && newId != null &&
                                renameOldUploadFileToNewId(
                                    newId, document
                                ).data?.let {
                                    transformUploadingStatusToReadingContents(it, document)
                                } != null

                            if (stillDocExists) {
                                withContext(Dispatchers.Main) {
                                    store.dispatch(DocumentUploadActions.OcrUploadFinished(document))
                                }
                                onOcrDocumentUploadedListener?.onOcrDocumentUploaded(document.base.traceId)
                            } else {
                                // Failures carrying a numeric code are mapped through
                                // getStatusMessageByUploadStatus; for example, the disk-space code
                                // becomes USER_DISK_SPACE. Everything else, including a successful
                                // response without an id, becomes GENERIC. For errors already
                                // marked in processOcrUploadResponse, this sets the same mapped
                                // message again.
                                val errorCode = serverId.data?.toIntOrNull()
                                if (serverId.status != Status.SUCCESS && errorCode != null) {
                                    triggerError(
                                        document = document.base,
                                        message = getStatusMessageByUploadStatus(errorCode)
                                    )
                                } else
                                triggerError(document.base, DocumentUploadErrorResponseMessage.GENERIC)
                            }
                        }
                    }
                })
            }
        } else {
            logOpInfo("UPLOAD: Document ${document.overviewTitle} already uploaded")
            // The built call is cancelled instead of sent. The document is then linked to the
            // existing server file exactly as after a successful upload, but
            // onOcrDocumentUploadedListener is not notified.
            call.cancel()
            renameOldUploadFileToNewId(newId = response, document)
            transformUploadingStatusToReadingContents(response, document)
            withContext(Dispatchers.Main) {
                store.dispatch(DocumentUploadActions.OcrUploadFinished(document))
            }
        }
    }

    override suspend fun getFindResponse(): List<DocumentListMetadataWrap>? {
        // Returns the remote entries, or null on an unsuccessful response. The result can be
        // passed to executeUpload, which then skips its own lookup for that document.
        return documentService.checkForAlreadyUpload().run {
            if (isSuccessful) {
                body()?.entries
            } else {
                null
            }
        }
    }

    override suspend fun updateServerIdDocumentAlreadyExistsLocally(serverIds: List<String>): List<String> {
        // Matches each server id to a local document through the remote docName. The result lists
        // the ids no local document claimed, or every input id when the request fails.
        val response = documentService.checkForAlreadyUpload()
        if (response.isSuccessful) {
            val remoteFiles = response.body()?.entries
            val stillNotFoundLocally = mutableListOf<String>()
            serverIds.forEach { serverId ->
                val docName = remoteFiles?.find { it.id == serverId }?.metadata?.base1?.docName
                val ownsFileAlreadyStored = documentManager.updateServerIdByDocName(serverId, docName)
                if (!ownsFileAlreadyStored) {
                    stillNotFoundLocally.add(serverId)
                }
            }
            return stillNotFoundLocally
        }
        return serverIds
    }

    private suspend fun documentIsAlreadyUploaded(
        document: IDocumentWithFields,
        findResponseBefore: List<DocumentListMetadataWrap>? = null
    ): String? {
        // A supplied list skips the network request. An unsuccessful request returns null from the
        // whole function, which the caller treats as not yet uploaded.
        val files = findResponseBefore ?: documentService.checkForAlreadyUpload().run {
            if (isSuccessful) {
                body()?.entries
            } else {
                return null
            }
        }
        // The match is by name only: the title Receipt matches the remote docName Receipt.pdf, and
        // the first match's id wins.
        return files?.find { it.metadata.base1.docName == "${document.overviewTitle}.pdf" }?.id
    }

    /**
     * Each register call replaces the previous listener, and passing null clears it.
     */
    override fun registerOnQueueListener(onQueueItemAddedListener: OnQueueItemAddedListener?) {
        this.onQueueItemAddedListener = onQueueItemAddedListener
    }

    override fun registerOnOcrDocumentUploadedListener(onOcrDocumentUploadedListener: OnOcrDocumentUploadedListener?) {
        this.onOcrDocumentUploadedListener = onOcrDocumentUploadedListener
    }

    override fun registerOnOcrUploadRestartedListener(onOcrUploadRestartedListener: OnOcrUploadRestartedListener?) {
        this.onOcrUploadRestartedListener = onOcrUploadRestartedListener
    }

    /**
     * PROCESSED documents keep their status and only get upload status RUNNING; all others move to
     * UPLOADING. Both paths clear the webhook status.
     */
    private suspend fun updateUiStateToUploading(
        document: IDocumentWithFields,
        status: DocumentStatus
    ): Resource<Boolean> {
        logOpInfo("updateUiStateToUploading")
        if (status == DocumentStatus.PROCESSED) {
            val it = document.base
            documentManager.updateDocumentStatus(
                document = it,
                uploadStatus = DocumentUploadStatus.RUNNING,
                webhookStatus = DocumentUploadWebhookStatus.NONE
            )
        } else {
            val it = document.base
            documentManager.updateDocumentStatus(
                document = it,
                newStatus = DocumentStatus.UPLOADING,
                uploadStatus = DocumentUploadStatus.RUNNING,
                webhookStatus = DocumentUploadWebhookStatus.NONE
            )
        }
        return Resource.success(true)
    }

    /**
     * Mirrors updateUiStateToUploading: PROCESSED documents keep their status, and others return
     * to IN_QUEUE. The upload status is left untouched.
     */
    private suspend fun updateUiStateToUploadFailed(
        document: IDocumentWithFields,
        status: DocumentStatus
    ): Resource<Boolean> {
        logOpInfo("updateUiStateToUploadFailed")
        if (status == DocumentStatus.PROCESSED) {
            val it = document.base
            documentManager.updateDocumentStatus(
                document = it,
                webhookStatus = DocumentUploadWebhookStatus.NONE
            )
        } else {
            val it = document.base
            documentManager.updateDocumentStatus(
                document = it,
                newStatus = DocumentStatus.IN_QUEUE,
                webhookStatus = DocumentUploadWebhookStatus.NONE
            )
        }
        return Resource.success(true)
    }

    private suspend fun getOcrDecryptedByteArray(
        document: Document,
        documentFileType: DocumentFileType,
    ): Resource<ByteArray> {
        logOpInfo("UPLOAD: getOcrDecryptedByteArray(${document.serverId} , ${documentFileType.name})")
        // Maps the database file type to the domain type the data manager expects. Because the
        // when has no else branch, it must cover every value of the enum.
        return when (documentFileType) {
            DocumentFileType.OCR_WITH_ATTACHMENT -> de.priraria.domain.DocumentFileType.OCR_WITH_ATTACHMENT
            DocumentFileType.OCR -> de.priraria.domain.DocumentFileType.OCR
        }.let { type ->
            dataManager.decryptAndReadDocumentFile(
                type,
                document.serverId
            )
        }?.let {
            logOpInfo("UPLOAD: getOcrDecryptedByteArray success")
            Resource.success(it)
        } ?: run {
            // A null read marks the document GENERIC and returns an error with null data.
            Timber.e("UPLOAD: Cannot read from filesystem, upload impossible")
            logOpError("UPLOAD: Cannot decryptString from filesystem. Error. Fail")
            triggerError(document, DocumentUploadErrorResponseMessage.GENERIC)
            Resource.error<ByteArray>(
                data = null,
                msg = "UPLOAD: Cannot decryptString from filesystem"
            )
        }
    }

    private fun runUploadOfDocument(
        decryptedByteArray: ByteArray,
        isRealtime: Boolean,
        doc: IDocumentWithFields
    ): Call<DocumentUploadResponse> {
        logOpInfo("UPLOAD: runUploadOfDocument ${doc.id}")
        // Returns an unsent call. The name falls back to the local id when the title is null, and
        // the MIME type is always PDF.
        return documentService.uploadDocument(
            pdfFileAsByteArray = decryptedByteArray,
            metadata = doc.base.metadataBase1,
            docId = doc.id,
            docName = doc.overviewTitle ?: doc.id,
            docMimeType = DocumentMimeType.PDF,
            isRealtime = isRealtime
        )
    }

    internal suspend fun processOcrUploadResponse(
        uploadResponse: Response<DocumentUploadResponse>,
        document: IDocumentWithFields
    ): Resource<String> {
        logOpInfo("UPLOAD: processOcrUploadResponse")
        // A success tells the store the user has disc space left and returns the body's docId,
        // which may be null.
        return if (uploadResponse.isSuccessful) {
            withContext(Dispatchers.Main) {
                store.dispatch(OnlineStateActions.UserHasDiscSpaceLeftChanged(true))
            }
            val uploadID = uploadResponse.body()

            logOpInfo("UPLOAD: Success ${uploadID?.docId}")

            Resource.success(uploadResponse.body()?.docId)
        } else {
            val gson = Gson()
            // An unparsable or missing error body yields null and leads to the generic branch
            // below.
            val errorMessage: DocumentUploadErrorResponse? = try {
                gson.fromJson(uploadResponse.errorBody()?.charStream(), DocumentUploadErrorResponse::class.java)
            } catch (e: Exception) {
                null
            }
            logOpInfo("UPLOAD: errorMessage $errorMessage")
            val errorCode = errorMessage?.code
            // Only a top-level code of 555 is examined further; its nested errorCode picks one of
            // three branches.
            if (errorMessage != null && errorCode != null && errorCode == 555) {
                // No realtime capacity is treated as success, using the docId from the error
                // response, so the caller renames and moves the document on as after a normal
                // upload.
                if (errorMessage.error?.errorCode == DocumentUploadResponseValue.NO_REALTIME_CAPACITY.status) {
                    try {
                        withContext(Dispatchers.Main) {
                            store.dispatch(OnlineStateActions.UserHasDiscSpaceLeftChanged(true))
                        }
                        val docIdFromRequestInOtherBranch = errorMessage.error?.errorResponse?.docId
                        logOpInfo("UPLOAD: errorCode == ${DocumentUploadResponseValue.NO_REALTIME_CAPACITY.status} $docIdFromRequestInOtherBranch")
                        Resource.success(errorMessage.error?.errorResponse?.docId)
                    } catch (e: Exception) {
                        logOpInfo("UPLOAD: Exception ${e.message}")
                        Resource.error("haha", "haha")
                    }
                } else if (errorMessage.error?.errorCode == DocumentUploadResponseValue.USER_DISKSPACE_EXCEEDS_LIMIT.status) {
                    // Disk-space errors tell the store no space is left and return the status code
                    // as data, which the caller turns into USER_DISK_SPACE.
                    withContext(Dispatchers.Main) {
                        store.dispatch(OnlineStateActions.UserHasDiscSpaceLeftChanged(false))
                    }
                    Resource.error(DocumentUploadResponseValue.USER_DISKSPACE_EXCEEDS_LIMIT.status.toString(),
                        "Error message: ${errorMessage.error?.errorText}")
                } else {
                    // Other nested codes mark the document here and return the code as data. A
                    // null code gives GENERIC and null data.
                    val errorCode = errorMessage.error?.errorCode
                    val docIdFromRequest = errorMessage.error?.errorResponse?.docId
                    logOpInfo("UPLOAD: errorCode == $errorCode $docIdFromRequest")
                    triggerError(
                        document.base,
                        errorCode?.let { getStatusMessageByUploadStatus(it) } ?: DocumentUploadErrorResponseMessage.GENERIC
                    )
                    Resource.error(
                        errorCode?.toString(),
                        "Error message: ${errorMessage.error?.errorText}"
                    )
                }
            } else {
                // Here errorCode is the top-level code of a parsed body, or null when parsing
                // failed. For example, a body without a code gives GENERIC and null data.
                logOpInfo("UPLOAD: Upload failed. Fail. Error. Red. Code: ${uploadResponse.code()}")
                triggerError(
                    document.base,
                    errorCode?.let { getStatusMessageByUploadStatus(it) } ?: DocumentUploadErrorResponseMessage.GENERIC
                )
                Resource.error(
                    data = errorCode?.toString(),
                    msg = "Upload failed. Fail. Error. Red. Code: ${uploadResponse.code()}"
                )
            }
        }
    }

    internal suspend fun renameOldUploadFileToNewId(
        newId: String,
        document: IDocumentWithFields
    ): Resource<String> {
        logOpInfo("UPLOAD: renameOldUploadFileToNewId from ${document.id} to $newId")
        // Local files are keyed by document id and follow the server id after renaming. The result
        // is always success carrying newId.
        dataManager.renameDocumentFiles(document.id, newId)
        return Resource.success(newId)
    }

    internal suspend fun transformUploadingStatusToReadingContents(
        newId: String,
        document: IDocumentWithFields
    ): IDocumentWithFields {
        logOpInfo("UPLOAD: transformUploadingStatusToReadingContents $newId")
        return documentManager.transformUploadingDocumentToReadingContents(document, newId)
    }

    /**
     * A null document is ignored. Otherwise the document becomes a message document showing the
     * given message.
     */
    suspend fun triggerError(document: Document?, message: DocumentUploadErrorResponseMessage) {
        logOpInfo("triggerError")
        document?.let {
            documentManager.transformDocumentToMessageDocument(it, message)
        }

    }

    private fun getDocumentName(): String {
        logOpInfo("getDocumentName")
        // Produces names of the form "Scan <date> <24-hour time with milliseconds>.pdf" in the
        // German locale.
        val simpleDateFormat = SimpleDateFormat("yyy-MM-dd HH-mm-ss-SSS", Locale.GERMANY)
        // Built from the current time, so two calls within the same millisecond produce the same
        // name.
        val calendar = Calendar.getInstance()
        return String.format(
            "Scan %s.pdf",
            simpleDateFormat.format(calendar.time)
        )
    }

    private suspend fun encryptFile(id: String, ocrFileUri: Uri): Uri? {
        logOpInfo("encryptFile ${ocrFileUri.path}")
        // Storage is treated as anonymous when the online state is missing; otherwise
        // isAnonForReal decides.
        val anonymousStorage = store.state.onlineState?.let { it.isAnonForReal() } ?: true
        // Returns the uri of the stored encrypted file, or null; createThumbnailEncryptFiles
        // ignores this value.
        val file = dataManager.encryptAndSaveDocumentFile(ocrFileUri, id, isAnonymous = anonymousStorage)
        logOpInfo("encrypted file path = ${file?.path}")
        return file
    }

    /**
     * Resets by id without loading the document, always requesting IN_QUEUE with upload
     * NOT_STARTED, even for PROCESSED documents.
     */
    override suspend fun cancelUploadForDocument(documentId: String) {
        logOpInfo("cancelUploadForDocument")
        documentManager.updateDocumentStatus(
            documentId = documentId,
            newStatus = DocumentStatus.IN_QUEUE,
            uploadStatus = DocumentUploadStatus.NOT_STARTED
       )
    }

    companion object {
        @Suppress("CyclomaticComplexMethod")
        fun getStatusMessageByUploadStatus(uploadStatus: Int): DocumentUploadErrorResponseMessage {
            return when (uploadStatus) {
                DocumentUploadResponseValue.FILESIZE_EXCEEDS_LIMIT.status -> DocumentUploadErrorResponseMessage.FILE_TOO_BIG
                DocumentUploadResponseValue.UNSUPPORTED_MEDIA_TYPE.status -> DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE
                DocumentUploadResponseValue.USER_DISKSPACE_EXCEEDS_LIMIT.status -> DocumentUploadErrorResponseMessage.USER_DISK_SPACE
                DocumentUploadResponseValue.USER_BLOCKED.status -> DocumentUploadErrorResponseMessage.USER_BLOCKED
                else -> DocumentUploadErrorResponseMessage.GENERIC
            }
        }
    }

}
