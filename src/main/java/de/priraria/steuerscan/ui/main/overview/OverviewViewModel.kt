/*
 * ViewModel for the document overview screen that turns repository and settings data into screen
 * state. MediatorLiveData fields wired in init link the document list to the selection, and the
 * selection in turn drives the selection-mode flag and the delete counter. Fetch results drive the
 * fetch-finished flag, and the initial-load and empty-list flags depend on the settings and the
 * document list. Export takes two calls: prepareExportIntentForPdf keeps the chosen documents in
 * documentListToSave, and writeDecryptedFileToUri writes them into the picked folder and then
 * clears that list. The class also handles sharing, deleting, changing uploads, a delayed metadata
 * reload and the choice of banner card.
 */
package de.priraria.steuerscan.ui.main.overview

import android.app.Application
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.common.repository.ISettingsRepository
import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.IDocumentUploadRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.getMetaCategoryForDocument
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.tools.StringHelper
import de.priraria.webservices.BuildConfig

import java.io.FileOutputStream
import java.math.BigDecimal
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.rekotlin.Store

import timber.log.Timber

class OverviewViewModel(
    application: Application,
    val documentRepository: IDocumentRepository,
    private val documentUploadRepository: IDocumentUploadRepository,
    private val settingsRepository: ISettingsRepository,
    private val store: Store<AppState>,
) : AndroidViewModel(application) {

    /**
     * Pending export list, set by prepareExportIntentForPdf and reset to null by
     * writeDecryptedFileToUri. While it is null the export counts as zero files.
     */
    private var documentListToSave: List<IDocumentWithFields>? = null

    /**
     * Starts as an empty list so the observers chained to it never see a null selection.
     */
    private var _whenSelectedDocuments = MediatorLiveData<MutableList<IDocumentWithFields>>().apply {
        value = mutableListOf()
    }
    val whenSelectedDocuments: MutableLiveData<MutableList<IDocumentWithFields>> =
        _whenSelectedDocuments

    private var _whenSelectionModeActive = MediatorLiveData<Boolean>().apply {
        value = false
    }
    var whenSelectionModeActive: MutableLiveData<Boolean> = _whenSelectionModeActive

    private var _whenFetchFinishedMediator = MediatorLiveData<Boolean>()
    val whenFetchFinished: LiveData<Boolean> = _whenFetchFinishedMediator

    private var _whenSelectedDeleteItemsNumber = MediatorLiveData<Int>()
    var whenSelectedDeleteItemsNumber: LiveData<Int> = _whenSelectedDeleteItemsNumber

    val allDocumentBill = documentRepository.allDocumentBills

    /**
     * Shows an empty list as "no documents" only once the initial load is done or the user is
     * anonymous. Before that it reports false, so an empty list from before the first full fetch
     * does not show the empty state.
     */
    private var _whenNoDocumentExists: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(allDocumentBill) {
            value = when {
                whenInitialLoad.value != true && !isAnonymous() -> false
                else -> it.isEmpty()
            }
        }
    }
    val whenNoDocumentExists: LiveData<Boolean> = _whenNoDocumentExists

    var searchString: String = ""

    var findExtendFoundDocuments = listOf<IDocumentWithFields>()
    var lastFindExtendOverlayState = FindExtendSearchOverlayState.NOT_VISIBLE

    private var reloadMetaData: TimerTask? = null
    private var _whenInitialLoad: MediatorLiveData<Boolean> =
        MediatorLiveData<Boolean>().apply {
            addSource(settingsRepository.initialFetchAllDocumentsDone.liveData()) {
                // True only when the initial-fetch flag is set (or the user is anonymous) and the
                // document list has emitted at least once. When the flag turns false, this source
                // sets the value back to false.
                value = (it || isAnonymous()) && (documentRepository.allDocumentBills.value != null)
            }
            addSource(documentRepository.allDocumentBills) {
                // A list update sets true only after the initial fetch is done, and never sets
                // false.
                if (it != null && settingsRepository.initialFetchAllDocumentsDone.get()) {
                    value = true
                }
            }
            value = false
        }
    val whenInitialLoad: LiveData<Boolean> = _whenInitialLoad

    /**
     * Last selection-mode value that was pushed, so the observer emits only when it changes.
     */
    var currentSelectionStatus = false
    var isCheckingDatas = false
    var isSearchActive = false
    var hasSearchTextChangedSinceLastFindExtend = false
    /**
     * Time in milliseconds of the last disk-space banner, used to throttle it in
     * setCardViewStatus.
     */
    private var timeOfLastBannerHasBeenTriggered: Long = 0

    private val whenSelectionModeActiveObserver = Observer<MutableList<IDocumentWithFields>> {
        // Wenn mindestens ein Dokument markiert ist, dann soll der Selection Mode aktiviert werden.
        val isSelectionModeActive = whenSelectedDocuments.value?.let { documents ->
            documents.isNotEmpty()
        } ?: false

        // Compares with the stored status so that a change in which documents are selected, with
        // the same count of zero or non-zero, does not emit again.
        if (isSelectionModeActive != currentSelectionStatus) {
            _whenSelectionModeActive.value = isSelectionModeActive
        }
        currentSelectionStatus = isSelectionModeActive
    }
    /**
     * Saves the sync timestamp only on SUCCESS. The flag is true for both end states, ERROR and
     * SUCCESS, and false for any other status, such as loading.
     */
    val whenFetchFinishedObserver = Observer<Resource<List<IDocumentWithFields>>> { resource ->
        if (resource.status == Status.SUCCESS) {
            settingsRepository.syncSuccessTimestamp.set(resource.timestamp)
        }
        _whenFetchFinishedMediator.value =
            resource.status == Status.ERROR || resource.status == Status.SUCCESS
    }
    val whenSelectedDocumentsObserver = Observer<List<IDocumentWithFields>> {
        // Keeps only the selected documents whose id is still in the current list. Example:
        // selected A and B, new list A and C, so the selection becomes A. If the list value is
        // null, find yields null and every selected document is dropped.
        _whenSelectedDocuments.value = _whenSelectedDocuments.value?.mapNotNull { document ->
            // Prüfen, ob das Dokument in der allDocumentBill-Liste vorhanden ist
            val correspondingBill = documentRepository.allDocumentBills.value?.find { doc ->
                doc.id == document.id
            }
            document.takeIf { correspondingBill != null }
        }?.toMutableList()
    }
    private val whenSelectedDeleteItemsNumberObserver = Observer<MutableList<IDocumentWithFields>> {
        _whenSelectedDeleteItemsNumber.value = it.count()
    }
    val whenCardViewStatus = MutableLiveData<CardViewStatus>()

    /**
     * Must run after the observer properties above, because Kotlin runs property initializers in
     * the order they are written. Moving init higher would pass null observers to addSource.
     */
    init {
        setupMediatorSources()
    }

    fun isAnonymous(): Boolean {
        // A null online state counts as not anonymous.
        return store.state.onlineState?.isAnonForReal() ?: false
    }

    val serverUrl: String
        get() {
            // Returns the URL of the first config whose name matches the stored server config, and
            // an empty string when none matches. The !! throws if the list holds a null entry.
            BuildConfig.BUHL_SERVER_CONFIGS.forEach {
                if (it!!.name == settingsRepository.serverConfig.get()) {
                    return it.url
                }
            }
            return ""
        }

    fun isDeviceOnline(): Boolean {
        return store.state.onlineState?.isDeviceOnline == true
    }

    var pdfDatasForImport: MutableList<Uri> = listOf<Uri>().toMutableList()

    fun getShouldUploadOnlyWifi(): Boolean {
        return settingsRepository.shouldUploadOnlyWifi.get()
    }

    /**
     * Reads the same setting as getMaxUploadBytes.
     */
    fun getMaxFileSizeBytes(): Long {
        return settingsRepository.maxFileUploadBytes.get()
    }

    fun getMaxUploadBytes(): Long {
        return settingsRepository.maxFileUploadBytes.get()
    }

    fun getMaxDiskSpace(): String {
        val maxDiscSpaceAsLong = settingsRepository.maxDiskSpace.get()

        return StringHelper.formatBytes(maxDiscSpaceAsLong)
    }

    fun getHasSeenNotRegisteredBanner(): Boolean {
        return settingsRepository.hasSeenAnonymousBanner.get()
    }

    /**
     * Returns whether a sync was started. Anonymous users get no sync and false.
     */
    fun fetchAllDocuments(): Boolean {
        if (!isAnonymous()) {
            viewModelScope.launch(Dispatchers.IO + handler) {
                documentRepository.syncNow()
            }
            return true
        }
        return false
    }

    fun fetchRemoteDocumentsByContent(term: String, onResult: (List<IDocumentWithFields>?) -> Unit) {
        // Uses its own scope, not viewModelScope, so the search is not cancelled when the
        // ViewModel is cleared. A null result is passed on unchanged, on the main thread.
        CoroutineScope(Dispatchers.IO + handler).launch {
            // Wraps the term in the full-text query syntax the repository expects, e.g. "tax"
            // becomes "[#VOLLTEXT:*tax*#]".
            val searchTerm = "[#VOLLTEXT:*" + term + "*#]"
            val remoteDocuments = documentRepository.fetchRemoteDocumentsByContent(searchTerm)
            withContext(Dispatchers.Main) {
                onResult(remoteDocuments)
            }
        }
    }

    fun disableRegisteredBannerForThisSession() {
        settingsRepository.hasSeenAnonymousBanner.set(true)
    }

    fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            documentRepository.deleteDocuments(documentsToDelete)
            // postValue because this runs on an IO thread. Clearing the selection also turns off
            // selection mode through the mediator chain.
            _whenSelectedDocuments.postValue(mutableListOf())
        }
    }

    fun deleteDocumentFromQueue(overviewItem: IDocumentWithFields?) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            // A null item makes the coroutine do nothing.
            overviewItem?.let {
                documentRepository.deleteDocuments(listOf(overviewItem))
            }
        }
    }

    fun cancelUploadForDocumentWithRetry(overviewItem: IDocumentWithFields?) {
        overviewItem?.let {
            documentUploadRepository.cancelUploadForDocumentWithRetry(overviewItem)
        }
    }

    fun cancelUploadForDocumentWithoutRetry(overviewItem: IDocumentWithFields?) {
        overviewItem?.let {
            documentUploadRepository.cancelUploadForDocumentWithoutRetry(overviewItem)
        }
    }

    fun deleteMessageDocument(document: IDocumentWithFields?) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            document?.let {
                // Removes the document only locally, unlike deleteDocuments, which is also used
                // for queued items.
                documentRepository.deleteDocumentLocally(document)
            }
        }
    }

    fun restartUploadOfDocument(overviewItem: IDocumentWithFields?) {
        documentUploadRepository.restartUploadOfDocument(overviewItem)
    }

    /**
     * A negative amount picks the category's negative label; zero, a positive amount or no amount
     * picks the positive one. Example: -12.50 gives textNegative. A missing category id or name
     * falls back to 0 and "".
     */
    private fun getTextOfActiveRadioBox(document: IDocumentWithFields): String? {
        val application = getApplication<Application>()
        var amountTypeString: String? = null
        val category = getMetaCategoryForDocument(document.overviewCategoryId ?: 0, document.overviewCategoryName ?: "")
        document.overviewAmount?.let {
            amountTypeString = when {
                it < BigDecimal.valueOf(0) -> category.type.textNegative(application)
                else -> category.type.textPositive(application)
            }
        }
        return amountTypeString ?: category.type.textPositive(application)
    }

    suspend fun prepareShareIntentForPdf(documentList: List<IDocumentWithFields>?): Intent? {
        val application = getApplication<Application>()
        return when {
            (documentList != null && documentList.size == 1 && documentList[0].overviewStatus != DocumentStatus.IN_QUEUE) -> {
                val documentId = documentList[0].id
                // Content is loaded before the intent is built, so the repository has the file to
                // attach.
                documentRepository.loadDocumentContentIfNecessary(documentId)
                val documentName = documentList[0].base.fallBackFilename
                val taxYear = application.getString(R.string.tax_year_all_title)
                val categoryName = getTextOfActiveRadioBox(documentList[0])
                val textToShare = documentList[0].textForSharing(taxYear, categoryName ?: "")
                documentRepository.getShareIntentForPdf(
                    application = application,
                    documentId = documentId,
                    documentFileName = documentName,
                    text = textToShare,
                )
            }
            else -> {
                val documentIdNameMap =
                    mutableListOf<Pair<String/*documentId*/, String/*documentName*/>>()
                // A null list leaves the pair list empty, and the multi-PDF intent is then built
                // with no files.
                documentList?.forEach {
                    documentRepository.loadDocumentContentIfNecessary(it.id)
                    documentIdNameMap.add(Pair(it.id, it.base.fallBackFilename))
                }
                documentRepository.getShareIntentForMultiplePdf(
                    application,
                    documentIdNameMap
                )
            }
        }
    }

    suspend fun prepareExportIntentForPdf(documentList: List<IDocumentWithFields>?): Intent {
        // Kept until writeDecryptedFileToUri runs after the user picks a folder through the
        // returned tree-picker intent.
        documentListToSave = documentList
        documentList?.forEach {
            documentRepository.loadDocumentContentIfNecessary(it.id)
        }
        val exportIntent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        return exportIntent
    }

    /**
     * Blocks the calling thread with runBlocking on the IO dispatcher while it writes each pending
     * document as a PDF into the picked directory. A null directory writes nothing but still
     * clears the pending list and returns a failure result. Any exception ends the loop and
     * reports failure.
     */
    fun writeDecryptedFileToUri(documentFile: DocumentFile?): ExportResult {
        var writeSuccess = false
        val application = getApplication<Application>()
        documentFile?.let { docFile ->
            val listOfFileNames = mutableListOf<String>()
            runBlocking(Dispatchers.IO) {
                try {
                    documentListToSave?.let { documentList ->
                        for (document in documentList) {
                            writeSuccess = false
                            val content =
                                documentRepository.getDecryptedFile(document.id, document.base.fallBackFilename)?.readBytes()
                            // Documents with no decrypted content are skipped, and no file is
                            // created for them.
                            content?.let { bytes ->
                                val uri = docFile.createFile(
                                    "application/pdf",
                                    document.base.fallBackFilename
                                )?.uri
                                uri?.let {
                                    val pfd = application.contentResolver.openFileDescriptor(it, "w")
                                    pfd?.use {
                                        FileOutputStream(pfd.fileDescriptor).use { stream -> stream.write(bytes) }
                                    }
                                    // The URI path is collected for the media scan after the loop.
                                    uri.path?.let { path -> listOfFileNames.add(path) }
                                }
                                writeSuccess = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    writeSuccess = false
                    e.printStackTrace()
                }
            }
            scanMediaFile(listOfFileNames)
        }
        // The result kind depends only on the pending count: 3 documents give MULTIPLE_*, while 1
        // or 0 give SINGLE_*.
        val result = getExportResult(documentListToSave?.size ?: 0, writeSuccess)
        documentListToSave = null
        return result
    }

    private fun getExportResult(fileAmount: Int, isSuccessful: Boolean): ExportResult {
        return when {
            fileAmount > 1 -> when {
                (isSuccessful) -> ExportResult.MULTIPLE_SUCCESS
                else -> ExportResult.MULTIPLE_FAILURE
            }
            else -> when {
                (isSuccessful) -> ExportResult.SINGLE_SUCCESS
                else -> ExportResult.SINGLE_FAILURE
            }
        }
    }

    private fun scanMediaFile(listOfFileNames: MutableList<String>) {
        val application = getApplication<Application>()
        // Asks the media scanner to index the written paths. The callback only logs each path and
        // its URI.
        MediaScannerConnection.scanFile(
            application,
            listOfFileNames.toTypedArray(), null
        ) { path, uri ->
            Timber.tag("ExportFunction").i("ExternalStorage Scanned $path:")
            Timber.tag("ExportFunction").i("ExternalStorage -> uri=$uri")
        }
    }

    fun checkForLoadingData(documentId: String) {
        documentRepository.downloadMetaDataPackageFromServer(documentId)
    }

    fun checkForLoadingData(document: IDocumentWithFields) {
        documentRepository.downloadMetaDataPackageFromServer(document)
    }

    var reloadMetaDataAutoTry = true
    /**
     * The reloadMetaDataAutoTry flag allows only one scheduled reload until
     * cancelLoadMetaDataTimer resets it, so repeated calls do not stack timers.
     */
    fun startLoadMetaDataTimer(documentId: String) {
        if (reloadMetaDataAutoTry) {
            reloadMetaDataAutoTry = false
            // Creates a new non-daemon Timer thread for each scheduling. The task runs once after
            // 5000 ms.
            val timer = Timer("SettingUp", false)
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    this@OverviewViewModel.documentRepository.downloadMetaDataPackageFromServer(documentId)
                }
            }
            timer.schedule(timerTask, 5000)
            reloadMetaData = timerTask
        }
    }

    fun cancelLoadMetaDataTimer() {
        // Cancels the pending task, if any, and allows the next start call to schedule again.
        reloadMetaData?.cancel()
        reloadMetaDataAutoTry = true
    }

    fun isEditModeActive(
        overviewItem: IDocumentWithFields,
        ocrNotDoneYet: Boolean
    ): DocumentEditType {
        // OCR still running takes precedence over verification, so a verified document whose OCR
        // is not done still gets EDIT_WHILE_BEING_PROCESSED.
        return when {
            (ocrNotDoneYet) -> {
                DocumentEditType.EDIT_WHILE_BEING_PROCESSED
            }
            (overviewItem.base.verifiedByUser) -> {
                DocumentEditType.VIEW
            }
            else -> {
                DocumentEditType.VERIFY
            }
        }
    }

    fun multiSelectSharingExportPossible(online: Boolean?): Boolean {
        // True only when online is exactly true and no selected document has MESSAGE status. A
        // null online value gives false.
        return _whenSelectedDocuments.value?.any {
            it.overviewStatus == DocumentStatus.MESSAGE
        } != true && online == true
    }

    fun uploadPdfs(pdfs: List<Uri>) {
        documentUploadRepository.queueGalleryFiles(pdfs)
    }

    private fun setupMediatorSources() {
        _whenSelectedDocuments.addSource(
            documentRepository.allDocumentBills,
            whenSelectedDocumentsObserver,
        )

        _whenSelectionModeActive.addSource(
            whenSelectedDocuments,
            whenSelectionModeActiveObserver
        )

        _whenFetchFinishedMediator.addSource(
            documentRepository.allDocumentsFetchState,
            whenFetchFinishedObserver
        )

        _whenSelectedDeleteItemsNumber.addSource(
            whenSelectedDocuments,
            whenSelectedDeleteItemsNumberObserver
        )
    }

    /**
     * Logs exceptions from coroutines launched with this handler instead of letting them crash the
     * app.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("Overview - CoroutineExceptionHandler $exception")
    }

    /**
     * Anonymous users see the anonymous banner until they dismiss it, and HIDDEN after that. A
     * null online state is neither anonymous nor out of space, so it gives HIDDEN.
     */
    fun setCardViewStatus(onlineState: OnlineState?) {
        if (onlineState?.isAnonForReal() == true) {
            if (!getHasSeenNotRegisteredBanner()) {
                whenCardViewStatus.postValue(CardViewStatus.ANONYMOUS)
            } else {
                whenCardViewStatus.postValue(CardViewStatus.HIDDEN)
            }
        } else if (onlineState?.userHasDiscSpaceLeft == false) {
            // Posts the disk-space banner at most once per 5000 ms, and calls inside that window
            // post nothing. Example: last shown at 10000, a call at 13000 is skipped, and a call
            // at 15000 posts and stores 15000.
            Calendar.getInstance().timeInMillis.let { now ->
                if ((now - timeOfLastBannerHasBeenTriggered >= 5000)) {
                    timeOfLastBannerHasBeenTriggered = now

                    whenCardViewStatus.postValue(CardViewStatus.DISK_SPACE)
                }
            }
        } else {
            whenCardViewStatus.postValue(CardViewStatus.HIDDEN)
        }
    }
}
