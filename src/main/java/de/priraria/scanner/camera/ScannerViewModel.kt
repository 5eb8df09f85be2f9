/*
 * Keeps one scanned BuhlDocument together with the options read from the launching Intent, changes
 * its pages, and builds the result Intent. Pages come in through addPageAndDetectEnhance or
 * addImportedPagesEnhance. Both run rotation and processing in viewModelScope and report through
 * completion callbacks, while documentPages tells observers the page count. The space checks
 * compare document.sizeOnDisk with free RAM, disc space and maxFileSize, and the lastChecked
 * fields remember the values from the last comparison. cropCurrentDocumentPage reads
 * currentPageIndex, which only setCorners or rotateCurrentDocumentPage sets, so one of them should
 * run first.
 */
package de.priraria.scanner.camera

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.priraria.scanner.camera.fragments.PictureSource
import de.priraria.scanner.camera.fragments.TorchState
import de.priraria.scanner.camera.oldapi.CameraApi
import de.priraria.scanner.camera.ocr.TextAnalyser
import de.priraria.scanner.camera.views.BscAnalyserState
import de.priraria.scanner.camera.views.BscSnackbarState
import de.priraria.scanner.core.BuhlDocument
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.storage.createFileForPicture
import de.priraria.scanner.core.utils.convertDpToPixel
import de.priraria.scanner.core.utils.getScreenHeightInPixel
import de.priraria.scanner.core.utils.sizeInBytes
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * As an AndroidViewModel this state outlives configuration changes of the hosting screen, and it
 * can reach the Application for system services and files.
 */
class ScannerViewModel(val app: Application) : AndroidViewModel(app) {
    var modeAutoActive = true
    private var importPossible = true
    private var multiplePages = true
    /**
     * isBelowRemoteMaxFileSize checks the document against this limit, and readParams may replace
     * it from the Intent.
     */
    var maxFileSize = 20L.sizeInBytes()
        private set
    /**
     * readParams adds to this list and consumeSharedImages empties it, so repeated readParams
     * calls add up until it is consumed.
     */
    val sharedImages: MutableList<Uri> = mutableListOf()
    /**
     * getBasicReturnIntent sends this value inverted as storageHintDismissed.
     */
    private var showStorageHint = false
    private val document = BuhlDocument(usedLibrary = "de.priraria.scanner.camera:2.0.0")
    /**
     * These four lastChecked fields hold the values seen by the last updateSpaceAndFileSizes call,
     * and isUpdateSpaceAndFileSizesNecessary compares the current values with them.
     */
    private var lastCheckedFileSize = 0L
    private var lastCheckedMemoryInfo = false
    private var lastCheckedDiscSpace = 0L
    private var lastCheckedCloudFileSize = 0L
    /**
     * Written with value, so it must be set on the main thread, which holds for
     * addPageAndDetectEnhance and deletePage.
     */
    val documentPages = MutableLiveData<Int>()
    var barsAreTransparent = false
        private set
    private val paddingBetweenPreviewAndShutterButtonDp = 10

    var reviewVisible = false
    var pauseAnalyser = false

    var takingPictureGotTriggered = false
    /**
     * navigatedToReview sets this to true, and navigatedToCamera and resumedUi clear it.
     */
    var preventResumeCamera = false
        private set

    // Analyser
    internal val textAnalyser = TextAnalyser()

    // Torch
    val liveTorchState = MutableLiveData(TorchState.TORCH_OFF)

    // States for Snackbar
    var snackbarLastState = BscSnackbarState.NONE
    /**
     * Stays null until setupTimerFlowSnackbarTakeManuel runs, so getSnackbarState returns null
     * before that.
     */
    private var snackbarState: Flow<BscSnackbarState>? = null

    /**
     * The flow is cold, so nothing starts until it is collected. Each collection launches a
     * coroutine in viewModelScope that passes analyser states through
     * collectAnalyserStatesToSnackbar into this channel.
     */
    fun setupTimerFlowSnackbarTakeManuel(analyserFlow: StateFlow<BscAnalyserState>) {
        snackbarState = channelFlow {
            this@ScannerViewModel.viewModelScope.launch {
                collectAnalyserStatesToSnackbar(analyserFlow, this@ScannerViewModel, this@channelFlow)
            }
            // Keeps the channel open until the collector stops, then runs TimerSnackbarNoAction.
            awaitClose { TimerSnackbarNoAction() }
        }.onStart {
            // Sends the NONE state before any value from the channel reaches the collector.
            emitNoneSnackbarState(this)
        }
    }

    // create file for picture
    val fileForPicture: File
        get() = createFileForPicture(getApplication<Application>())

    // change state of torch
    fun toggleTorchState() {
        // Any value other than TORCH_OFF, null included, turns the torch off.
        liveTorchState.value = if (liveTorchState.value == TorchState.TORCH_OFF) {
            TorchState.TORCH_ON
        } else {
            TorchState.TORCH_OFF
        }
    }

    // change mode
    fun toggleAutoMode() {
        modeAutoActive = !modeAutoActive
        // Turning auto mode on asks for the take-manually snackbar, turning it off stops the timer
        // at once, and in both cases the analyser is unpaused.
        snackbarLastState = if (modeAutoActive) {
            BscSnackbarState.SHOW_TAKE_MANUEL
        } else {
            BscSnackbarState.NONE_STOP_TIMER_IMMEDIATELY
        }
        pauseAnalyser = false
    }

    // interaction with fragments
    fun navigatedToCamera() {
        reviewVisible = false
        preventResumeCamera = false
        viewModelScope.launch(Dispatchers.IO) {
            // The analyser stays in its paused state for 500 ms after the camera comes back before
            // it is unpaused from the IO dispatcher.
            delay(500)
            pauseAnalyser = false
        }
    }

    fun navigatedToReview() {
        reviewVisible = true
        // disable resume camera
        preventResumeCamera = true
    }

    fun resumedUi() {
        takingPictureGotTriggered = false
        preventResumeCamera = false
    }

    // handling results
    fun getUploadIntent() = getBasicReturnIntent().apply {
        // return images if no pdf exists, otherwise the pdf
        val pdfUri = document.pdfUri
        // The Intent carries either the PDF or the page list, never both, and the metadata in both
        // cases.
        if (pdfUri == null) {
            putExtra(
                "document_pages",
                document.urisForImageUploadAndDeleteUnusedFiles
            )
        } else {
            putExtra("document_pdf", pdfUri)
        }
        putExtra("meta_data", document.getMetadataBase1)
    }

    /**
     * storageHintDismissed is true once storageHintWasDismissed has run or when the Intent passed
     * param_show_storage_hint as false.
     */
    fun getBasicReturnIntent() = Intent().putExtra(
        "param_camera_mode_auto",
        modeAutoActive
    ).putExtra(
        "storageHintDismissed",
        !showStorageHint
    )

    /**
     * The list is copied before it is cleared, so the result stays intact and a second call
     * returns an empty list.
     */
    fun consumeSharedImages(): List<Uri> = sharedImages.toList().also { sharedImages.clear() }

    fun readParams(intent: Intent) {
        // This only skips when there are no extras at all; an absent key keeps the current mode.
        intent.extras?.getBoolean("param_camera_mode_auto", modeAutoActive)?.let {
            Timber.tag("scanner_library").d("PARAM_CAMERA_MODE_AUTO $it")
            modeAutoActive = it
        }
        // Unlike the mode, an absent key here resets importPossible to true and does not keep the
        // earlier value.
        intent.extras?.getBoolean("param_import_possible", true)?.let {
            Timber.tag("scanner_library").d("PARAM_IMPORT_POSSIBLE $it")
            importPossible = it
        }
        // A missing key keeps the current maximum file size.
        intent.extras?.getLong("param_max_file_size", maxFileSize)?.let {
            Timber.tag("scanner_library").d("PARAM_MAX_FILE_SIZE $it")
            maxFileSize = it
        }
        // Every element is cast to Uri, so any other Parcelable throws ClassCastException, while a
        // missing extra gives null and is skipped.
        intent.getParcelableArrayExtra("param_shared_images")?.map { it as Uri }?.toTypedArray()
            ?.let { uris ->
                Timber.tag("scanner_library").d("PARAM_SHARED_IMAGES $uris")
                sharedImages.addAll(uris)
            }
        // An absent key resets the hint to false.
        intent.extras?.getBoolean("param_show_storage_hint", false)?.let {
            Timber.tag("scanner_library").d("PARAM_SHOW_STORAGE_HINT $it")
            showStorageHint = it
        }
        // An absent key keeps the current setting.
        intent.extras?.getBoolean("param_multiple_pages", multiplePages)?.let {
            Timber.tag("scanner_library").d("PARAM_MULTIPLE_PAGES $it")
            multiplePages = it
        }
    }

    fun storageHintWasDismissed() {
        showStorageHint = false
    }

    // document
    fun isEmptyDocument(): Boolean {
        return document.pages.isEmpty()
    }

    suspend fun updateQuadrilateral(
        index: Int,
        newCorners: List<Point>,
        completion: (Boolean) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            // For an invalid index nothing changes and completion is never called. Otherwise the
            // new corners are stored before the text check runs on the original image.
            if (document.isValidPageIndex(index)) {
                document.pages[index].apply {
                    val newQuadrilateral = Quadrilateral(newCorners)
                    quadrilateral = newQuadrilateral
                    textAnalyser.checkUriForTextWithQuad(
                        app,
                        uriOriginal,
                        newQuadrilateral,
                        completion = UpdateQuadrilateralTextCallback(this, this@ScannerViewModel, newQuadrilateral, completion)
                    )
                }
            }
        }
    }

    fun addPageAndDetectEnhance(
        uri: Uri,
        rotationFixeDone: (Boolean) -> Unit,
        lastAutoDetectedQuadrilateral: Quadrilateral?,
        completion: (BscAddPageResult) -> Unit,
    ) {
        // The page is added and documentPages is set at once, before the rotation in the coroutine
        // has finished.
        document.addPage(uri)
        // index of the newly added page
        val newPage = document.size - 1
        viewModelScope.launch {
            try {
                document.pages[newPage].fixRotation(
                    app
                )
            } catch (e: OutOfMemoryError) {
                // If rotation runs out of memory, processing is skipped and rotationFixeDone is
                // never called, but the page stays in the document.
                return@launch completion(
                    BscAddPageResult.ERROR_OOM_ADD
                )
            }
            try {
                rotationFixeDone(true)
                Timber.tag("scanner_rectangle").d("addPageAndDetectEnhance")
                // processPage returns as soon as it has launched its own IO coroutine, so this try
                // only covers that launch and not the work in processPageBody.
                processPage(
                    document.pages[newPage],
                    completion,
                    false,
                    lastAutoDetectedQuadrilateral
                )
            } catch (e: OutOfMemoryError) {
                completion(BscAddPageResult.ERROR_OOM_ADD)
            }
        }
        documentPages.value = document.size
    }

    fun addImportedPagesEnhance(
        uris: List<Uri>,
        completion: (BscAddPageResult) -> Unit,
    ) {
        // The whole import loop runs on the IO dispatcher, and completion is called from there.
        viewModelScope.launch(Dispatchers.IO) {
            importedPagesEnhanceLoop(
                this@ScannerViewModel,
                uris,
                completion
            )
        }
    }

    fun processPage(
        newPage: BuhlPage,
        completion: (BscAddPageResult) -> Unit,
        fromImport: Boolean,
        lastAutoDetectedQuadrilateral: Quadrilateral? =
            null,
    ) {
        // Each call starts its own IO coroutine, so several pages can be processed at the same
        // time.
        viewModelScope.launch(Dispatchers.IO) {
            processPageBody(
                newPage,
                this@ScannerViewModel,
                lastAutoDetectedQuadrilateral,
                fromImport,
                completion
            )
        }
    }

    suspend fun rotatePageCw(index: Int) {
        withContext(Dispatchers.IO) {
            // An invalid index is ignored without any signal.
            if (document.isValidPageIndex(index)) {
                document.pages[index].rotateCw(app)
            }
        }
    }

    // make cropped images known to the media scanner
    fun shareBuhlDocument(buhlDocument: BuhlDocument) {
        MediaScannerConnection.scanFile(
            app,
            buhlDocument.pages.mapNotNull { it.uriCropped?.path }.toTypedArray(), null, null
        )
    }

    fun deletePage(pageIndex: Int) {
        if (document.isValidPageIndex(pageIndex)) {
            // The page object is captured before removal, so the file deletion launched below does
            // not depend on indices that shift afterwards.
            val page = document.pages[pageIndex]
            viewModelScope.launch {
                deletePageFiles(page)
            }
            document.pages.removeAt(pageIndex)
            documentPages.value = document.size
        }
    }

    fun deleteImageFiles() {
        viewModelScope.launch {
            document.deleteAllImageFiles()
        }
    }

    fun deleteDocument() {
        viewModelScope.launch {
            document.deleteAllPages()
        }
    }

    // Check Memory limits
    fun isThereASpaceProblemForAccepting(): Boolean {
        // Accepting also needs enough RAM, while adding only checks disc space and the size limit.
        return !isEnoughMemoryAvailable() || !isEnoughLocalDiscSpaceAvailable() || !isBelowRemoteMaxFileSize()
    }

    fun isThereASpaceProblemForAdding(): Boolean {
        return !isEnoughLocalDiscSpaceAvailable() || !isBelowRemoteMaxFileSize()
    }

    /**
     * True if any of the four values changed, for example when readParams set only a new
     * maxFileSize.
     */
    fun isUpdateSpaceAndFileSizesNecessary(): Boolean = document.sizeOnDisk != lastCheckedFileSize
            || availableMemory().lowMemory != lastCheckedMemoryInfo
            || availableDiscSpace() != lastCheckedDiscSpace
            || maxFileSize != lastCheckedCloudFileSize

    fun updateSpaceAndFileSizes() {
        lastCheckedFileSize = document.sizeOnDisk
        lastCheckedMemoryInfo = availableMemory().lowMemory
        lastCheckedDiscSpace = availableDiscSpace()
        lastCheckedCloudFileSize = maxFileSize
    }

    fun isEnoughMemoryAvailable(): Boolean {
        return !availableMemory().lowMemory
    }

    fun isEnoughLocalDiscSpaceAvailable(): Boolean {
        // The free space must be strictly larger than the document's current size, and no new page
        // is counted in.
        return availableDiscSpace() > document.sizeOnDisk
    }

    fun isBelowRemoteMaxFileSize(): Boolean {
        Timber.tag("scanner_library")
            .d("isBelowRemoteMaxFileSize ${maxFileSize > document.sizeOnDisk}: maxFileSize $maxFileSize - image size ${document.sizeOnDisk}")
        return maxFileSize > document.sizeOnDisk
    }

    private fun availableMemory(): ActivityManager.MemoryInfo {
        val activityManager =
            getApplication<Application>().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getMemoryInfo fills the new MemoryInfo object in place, and also returns that object.
        return ActivityManager.MemoryInfo().also {
            activityManager.getMemoryInfo(it)
        }
    }

    private fun availableDiscSpace(): Long {
        val statFs = StatFs(Environment.getDataDirectory().absolutePath)
        // Free bytes on the data partition are available blocks times block size, for example
        // 1,000,000 × 4096 = 4,096,000,000.
        return statFs.availableBlocksLong * statFs.blockSizeLong
    }

    // preview part check if it can be centered horizontally
    fun previewNeedsToBeCenteredHorizontally(
        previewWidth: Int,
        screenWidth: Int,
    ): Boolean {
        return previewWidth < screenWidth
    }

    fun previewNeedsToBeSetToTop(
        previewHeight: Int,
        shutterButtonSpace: Int,
        closeButtonSpace: Int,
    ): Boolean {
        val spaceBetweenPreviewAndShutterButtonPx = app.convertDpToPixel(
            paddingBetweenPreviewAndShutterButtonDp
        )
        // For example, 2000 − (100 + 1600 + 250) = 50 px below the preview. If the padding
        // converts to 20 px, 50 < 20 is false and the preview is not moved to the top.
        val spaceBelowPreview =
            ((app.getScreenHeightInPixel(
                barsAreTransparent
            )
                    - (closeButtonSpace + previewHeight + shutterButtonSpace)))
        return spaceBelowPreview < spaceBetweenPreviewAndShutterButtonPx
    }

    fun spaceFromTopToShutterButton(shutterButtonSpace: Int): Int {
        val spaceBetweenPreviewAndShutterButtonPx = app.convertDpToPixel(
            paddingBetweenPreviewAndShutterButtonDp
        )
        val screenHeightPx = app.getScreenHeightInPixel(barsAreTransparent)
        // For example, 2000 − 250 − 20 = 1730 px for a 2000 px screen, a 250 px shutter area and
        // 20 px of padding.
        return screenHeightPx - shutterButtonSpace - spaceBetweenPreviewAndShutterButtonPx
    }

    fun createPdf(completion: () -> Unit) {
        PdfCreationHelper.createPDFFromBuhlDocument(
            document,
            app
        ) {
            // Image files are deleted only when the helper reports success. deleteImageFiles only
            // launches the deletion, so completion can run before the files are gone.
            if (it) {
                deleteImageFiles()
            }
            completion()
        }
    }

    fun checkSinglePageNotValid(uris: List<Uri>) =
        multiplePages || !multiplePages && uris.size == 1

    fun getDocument() = document

    fun getMultiplePages() = multiplePages

    fun getImportPossible() = importPossible

    fun getShowStorageHint() = showStorageHint

    fun getSnackbarState() = snackbarState

    fun getPageCount() = document.size

    fun getTorchState() = liveTorchState.value

    // extra space kept above the preview, the same padding as between preview and shutter button
    fun getPaddingTopRelativeValue() = app.convertDpToPixel(paddingBetweenPreviewAndShutterButtonDp)

    /**
     * The page at index is the one cropCurrentDocumentPage works on; its corners become quadrilateral.
     */
    fun setCorners(index: Int, quadrilateral: Quadrilateral) {
        if (document.isValidPageIndex(index)) {
            // currentPageIndex only changes when the index is valid.
            currentPageIndex = index
            document.pages[index].quadrilateral = quadrilateral
        }
    }

    /**
     * Starts at 0, so a crop without an earlier setCorners works on the first page.
     */
    private var currentPageIndex = 0

    /**
     * Crops the page last given corners to them (by hand, enhanced).
     */
    suspend fun cropCurrentDocumentPage(): BscCropDocumentPageResult {
        // A missing page or missing corners gives ERROR, an OutOfMemoryError gives ERROR_OOM_EDIT,
        // and other exceptions propagate to the caller.
        val page = document.pages.getOrNull(currentPageIndex) ?: return BscCropDocumentPageResult.ERROR
        val quadrilateral = page.quadrilateral ?: return BscCropDocumentPageResult.ERROR
        return try {
            page.createCroppedEnhancedImage(app, quadrilateral, true)
            BscCropDocumentPageResult.OK
        } catch (e: OutOfMemoryError) {
            BscCropDocumentPageResult.ERROR_OOM_EDIT
        }
    }

    suspend fun rotateCurrentDocumentPage(index: Int) {
        // The index is stored even if it is invalid. The rotation is then skipped, and a later
        // crop returns ERROR through getOrNull.
        currentPageIndex = index
        rotatePageCw(index)
    }

    // without an index the last page is removed
    fun removePageFromDocument(index: Int = document.size - 1) = deletePage(index)

    /**
     * Records how a picture came into the document; only the log keeps it.
     */
    internal fun trackPictureEdit(
        source: PictureSource,
        cameraApi: CameraApi?,
        torchOn: Boolean,
        pageCount: Int,
        numberOfCorners: Int,
        screen: String,
    ) {
        Timber.tag("scanner_library")
            .d("picture $source api $cameraApi torch $torchOn pages $pageCount corners $numberOfCorners in $screen")
    }
}
