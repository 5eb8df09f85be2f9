/*
 * Backs a document detail screen: it holds the document being viewed or edited and exposes
 * LiveData for edit mode, fullscreen image mode, alteration state, preview image URIs and
 * content-fetch errors. Actions such as delete, verify, export, share and pausing or resuming
 * uploads go to the document repositories. Construction switches edit mode on in the shared
 * rekotlin store and registers a forever-observer on the repository's content-fetch LiveData,
 * which onCleared removes again. Preview loading runs acquirePreviewLoadIfPossible, then
 * startGetImagesFromPdf, while the observer reacts to fetch results by recording an error code or
 * loading local preview URIs. Background work on IO uses handler, which only logs uncaught
 * exceptions.
 */
package de.priraria.steuerscan.ui.main.details

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.common.repository.ISettingsRepository
import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.IEditDocumentRepository
import de.priraria.steuerscan.repository.IImageRepository
import de.priraria.steuerscan.repository.IKeyboardEventsRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import de.priraria.steuerscan.store.modules.editdetail.getMetaCategoryForDocument
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearDescriptor
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import de.priraria.steuerscan.ui.main.details.forms.DocumentEditField
import de.priraria.webservices.entities.ErrorBody

import java.math.BigDecimal

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

import timber.log.Timber

class DetailsViewModel internal constructor(
    application: Application,
    private val documentRepository: IDocumentRepository,
    private val editDocumentRepository: IEditDocumentRepository,
    private val settingsRepository: ISettingsRepository,
    document: IDocumentWithFields?,
    imageRepository: IImageRepository,
    keyboardEventsRepository: IKeyboardEventsRepository
) : AndroidViewModel(application), KoinComponent {

    /**
     * Resolved lazily through Koin on first access; the init block's dispatch is the first use.
     */
    val store: Store<AppState> by inject()

    var document: IDocumentWithFields? = document

    var imageRepository: IImageRepository = imageRepository

    /**
     * Backing field for the lazily built tax-year repository; it stays null until the getter below
     * first runs.
     */
    private var _taxYearRepository: TaxYearRepository? = null
    val taxYearRepository: TaxYearRepository
        get() {
            if (_taxYearRepository == null) {
                // initialYear comes from the bill's taxYear text: "2021" gives 2021, while a
                // missing year, a non-numeric value or a non-bill document gives -1.
                _taxYearRepository = TaxYearRepository(
                    getApplication<Application>().getString(R.string.tax_year_all_title),
                    getApplication<Application>().getString(R.string.tax_year_all_subtitle),
                    initialYear = (document?.fields as? DocumentFieldsBill)?.taxYear?.toIntOrNull() ?: -1
                )
            }
            return _taxYearRepository!!
        }

    /**
     * Attached to IO launches so a failing coroutine is logged instead of crashing the app; the
     * failed job's work is simply dropped.
     */
    val handler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logOpError("DetailsViewModel - CoroutineExceptionHandler $exception")
        }

    }

    private val _whenEditMode: MutableLiveData<DocumentEditType> = MutableLiveData()
    var whenEditMode: LiveData<DocumentEditType> = _whenEditMode

    val whenKeyboardWasHidden = keyboardEventsRepository.whenKeyboardWasHidden

    /**
     * Starts true, so showNoValidBillDialogNeeded stays false until a caller sets this to false.
     */
    var hasSeenNoValidBillDialogIfNeeded = true

    private val _whenImageModeFullscreen = MutableLiveData(true)
    val whenImageModeFullscreen: LiveData<Boolean> = _whenImageModeFullscreen

    private var _whenDocumentWasAltered: MutableLiveData<Boolean> = MutableLiveData(false)
    var whenDocumentWasAltered: LiveData<Boolean> = _whenDocumentWasAltered
    var whenImageUriListLoaded: MutableLiveData<List<Uri>> = MutableLiveData()

    /**
     * Reading taxYearRepository here forces the repository to be created during construction,
     * using the document passed to the constructor.
     */
    private var whenTaxYearSelection: MutableLiveData<Resource<TaxYearDescriptor>> = taxYearRepository.whenTaxYearSelection

    private var previewIsLoading = false

    var categoryChangedByUser: Int? = null
    var documentVerifiedByUser = false
    private var focusedFieldWasAltered = false

    /**
     * Any status other than ERROR, loading included, clears the error state and loads preview URIs
     * on IO.
     */
    private val documentContentFetchedObserver: Observer<Resource<Boolean>> = Observer { fetchResult ->
        if (fetchResult.status != Status.ERROR) {
            _documentContentFetchError.value = ErrorBody.ErrorDms.NO_ERROR
            viewModelScope.launch(Dispatchers.IO) {
                getLocalImagesUris()
            }
        } else {
            // The message is treated as an error code; a null message maps via "0".
            _documentContentFetchError.value = ErrorBody.ErrorDms.valueByErrorCode(fetchResult.message ?: "0")
        }
    }

    init {
        (document as? DocumentBill)?.fields?.prepareEdit()
        // observeForever is not bound to a lifecycle, so the observer stays attached until
        // onCleared removes it.
        editDocumentRepository.documentContentFetched.observeForever(documentContentFetchedObserver)
        store.dispatch(EditDetailStateActions.EditModeChange(true))
    }

    private val _documentContentFetchError: MutableLiveData<ErrorBody.ErrorDms> =
        MutableLiveData<ErrorBody.ErrorDms>().apply { value = ErrorBody.ErrorDms.NO_ERROR }
    val documentContentFetchError: LiveData<ErrorBody.ErrorDms> = _documentContentFetchError

    fun isDuplicate(): Boolean = document?.base?.isDuplicate ?: false

    /**
     * True only if the dialog has not been seen, the document exists and is not a bill type, the
     * warning setting is on and the user has not verified the document; a null document yields
     * false.
     */
    val showNoValidBillDialogNeeded: Boolean
        get() = !hasSeenNoValidBillDialogIfNeeded && (document?.base?.isBillType == false && settingsRepository.billWarningDialogEnabled.get() && !documentVerifiedByUser)

    override fun onCleared() {
        super.onCleared()
        editDocumentRepository.documentContentFetched.removeObserver(documentContentFetchedObserver)
    }

    /**
     * Simple in-memory guard: the first call returns true and claims the slot, and later calls
     * return false until startGetImagesFromPdf clears the flag after loadDocumentContent returns.
     */
    fun acquirePreviewLoadIfPossible(): Boolean =
        if (previewIsLoading)
            false
        else {
            previewIsLoading = true
            true
        }

    fun startGetImagesFromPdf() {
        document?.let {
            viewModelScope.launch(Dispatchers.IO + handler) {
                val id = it.id
                // A missing online state counts as not anonymous.
                val isAnonymous = store.state.onlineState?.isLoggedInAnonymously == true
                editDocumentRepository.loadDocumentContent(id, isAnonymous)
                previewIsLoading = false
            }
        }
    }

    /**
     * Called on the IO dispatcher, which is why results are delivered with postValue.
     */
    private suspend fun getLocalImagesUris() {
        if (document == null) return

        val images = imageRepository.getDocumentPreviewImagesUris(document!!.id)
        // simulation of pdf fetch errors
        if (settingsRepository.simulatePdfLoadError.get())
            delay(5000L)

        // load images only if no simulation is needed
        if (images?.size ?: 0 > 0 && !settingsRepository.simulatePdfLoadError.get())
            whenImageUriListLoaded.postValue(images)
    }

    fun deleteDocument() {
        document?.let {
            // GlobalScope is not cancelled by onCleared, so the deletion continues after the
            // screen closes.
            GlobalScope.launch {
                documentRepository.deleteDocuments(listOf(it))
            }
        }
    }

    fun toggleImageFullscreen() {
        // The non-null assertion relies on the LiveData having been created with the initial value
        // true.
        _whenImageModeFullscreen.postValue(!whenImageModeFullscreen.value!!)
    }

    fun changeEditMode(editType: DocumentEditType) {
        _whenEditMode.postValue(editType)
    }

    /**
     * Marks the document as altered, asks the repository to keep the edited field as verified and
     * flags the focused field as changed.
     */
    fun updateDocumentWasAltered(documentId: String, documentEditField: DocumentEditField) {
        _whenDocumentWasAltered.postValue(true)
        editDocumentRepository.preserveVerifiedFields(documentId, documentEditField)
        focusedFieldWasAltered = true
    }

    /**
     * doNotVerify true saves metadata only, while false verifies the document; both run in
     * GlobalScope, so they survive the ViewModel being cleared.
     */
    fun updateMetadata(doNotVerify: Boolean) {
        if (doNotVerify)
            GlobalScope.launch(Dispatchers.IO + handler) {
                documentRepository.updateMetadata(document)
            }
        else
            GlobalScope.launch(Dispatchers.IO + handler) {
                documentRepository.verifyDocument(document)
            }
    }

    /**
     * Without a document there are no verified fields to report; otherwise the stored list for the
     * document's id is returned.
     */
    fun getAlreadyVerifiedFields(): List<DocumentEditField> =
        if (document == null)
            listOf()
        else
            editDocumentRepository.getExistingVerifiedFieldsFromSetting(document!!.id)

    suspend fun getExportIntentForPdf(): Intent? {
        var exportIntent: Intent? = null
        if (document == null)
            return exportIntent

        // Without a base filename, the name falls back to "scan" plus the id, e.g. id "42" gives
        // "scan42".
        exportIntent = documentRepository.getExportIntentForPdf(
            getApplication(),
            document?.base?.filename ?: "scan${document?.id}"
        )
        return exportIntent
    }

    fun writeDecryptedFileToUri(uri: Uri): Boolean {
        var returnValue = false

        // Decryption and writing run on IO: the inner catch covers opening or writing the output
        // stream, and the outer one covers getDecryptedFile and reading its bytes.
        document?.let { doc ->
            viewModelScope.launch(Dispatchers.IO + handler) {
                try {
                    documentRepository.getDecryptedFile(
                        doc.id, doc.base.fallBackFilename
                    )
                        ?.let {
                            val byteArray = it.readBytes()
                            try {
                                getApplication<Application>().contentResolver.openOutputStream(
                                    uri
                                )?.use { stream -> stream.write(byteArray) }
                                returnValue = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Logs whether the bytes reached the target URI inside this coroutine.
                Timber.tag("ExportFunction").i("writeDecryptedFileToUri of ${uri.path} was successful: $returnValue")
            }
        }
        return returnValue
    }

    suspend fun getShareIntentForPdf(): Intent? {
        var shareIntent: Intent? = null
        if (document == null)
            return shareIntent

        // The sharing text combines the "all tax years" title with the category text chosen by
        // getTextOfActiveRadioBox.
        shareIntent = documentRepository.getShareIntentForPdf(
            getApplication(),
            document!!.id,
            document!!.base.fallBackFilename,
            document!!.textForSharing(
                getApplication<Application>().getString(R.string.tax_year_all_title),
                getTextOfActiveRadioBox()
            )
        )
        return shareIntent
    }

    // text of the document category's negative or positive entry, depending on the sign of the bill amount
    private fun getTextOfActiveRadioBox(): String {
        // A non-bill document resolves with category id 0 and an empty name.
        val metaCategory = getMetaCategoryForDocument(
            (document?.fields as? DocumentFieldsBill)?.categoryId ?: 0,
            (document?.fields as? DocumentFieldsBill)?.categoryName ?: ""
        )
        // A null amount falls back to 0, which counts as non-negative: an amount of -12.50
        // compares as -1 and picks the negative text, while 0 or 5.00 picks the positive text.
        return if ((document?.fields as? DocumentFieldsBill)?.amount?.compareTo(
                BigDecimal.valueOf(
                    0
                )
            ) ?: 0 < 0
        ) {
            metaCategory.type.textNegative(getApplication())
        } else {
            metaCategory.type.textPositive(getApplication())
        }
    }

    fun resetDocumentToInitialDocument() {
        document?.resetAlteredData()
    }

    /**
     * True while a delay is pending; later calls are ignored rather than restarting the wait.
     */
    private var debounceTimerRunning = false

    /**
     * Only one timer runs at a time: calling with 3000 and again after 1000 ms ignores the second
     * call, and the dispatch still happens at 3000 ms.
     */
    fun startDebounceTimerForOnlineStateChanges(remainingMilliSeconds: Long) {
        if (debounceTimerRunning)
            return

        debounceTimerRunning = true

        viewModelScope.launch {
            delay(remainingMilliSeconds)
            // re-dispatch the current device online state after the delay
            store.state.onlineState?.isDeviceOnline?.let { stateDeviceOnline ->
                store.dispatch(
                    OnlineStateActions.DeviceIsOnline(
                        stateDeviceOnline,
                        store.state.onlineState?.hasDeviceWifi == true
                    )
                )
            }
            // Cleared only after the dispatch, so the next call can start a new timer.
            debounceTimerRunning = false
        }
    }

    fun pauseUpload() {
        // Pauses only if a document exists that has no server id yet; a null document makes the
        // comparison false.
        if (document?.hasServerId == false)
            documentRepository.pauseSingleUpload(document!!.id)
    }

    fun resumeUpload() {
        // Restarts only when the app is online and the document has no server id yet; a missing
        // online state yields false.
        if (store.state.onlineState?.let { it.isAppOnline && document?.hasServerId == false } == true)
            documentRepository.restartSingleUpload(document!!)
    }

    fun disableIsDuplicateFlagForDocument() {
        document?.let {
            // Runs in viewModelScope, so this update is cancelled if the ViewModel is cleared
            // before it finishes.
            viewModelScope.launch(Dispatchers.IO + handler) {
                documentRepository.disableIsDuplicateFlagForDocument(it)
            }
        }
    }

}
