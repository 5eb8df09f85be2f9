/*
 * Connects the main screen to the app's rekotlin store and to the repositories for documents,
 * auth, settings, webhooks, cleanup and uploads. Most UI events become store dispatches, while
 * background work runs in viewModelScope on IO with a shared exception handler that only logs.
 * launchInitialProcesses is meant to run at start: it runs migrations, cleanup and fetches, starts
 * keep-alive and webhooks for signed-in users, and loads the online and crash state. Anonymity is
 * read from the store's online state on each access, so every branch follows the current state.
 * Upload restarts are throttled by two timestamps, and onCleared tears down what
 * launchInitialProcesses started.
 */
package de.priraria.steuerscan.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import de.priraria.common.ICredentialsHelper
import de.priraria.common.LoginState
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.common.repository.ISettingsRepository
import de.priraria.scanner.camera.ScannerActivity
import de.priraria.scanner.camera.oldapi.CameraApiMode
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.ICleanupRepository
import de.priraria.steuerscan.repository.IDmsSettingsRepository
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.IDocumentUploadRepository
import de.priraria.steuerscan.repository.ILoggingWarningRepository
import de.priraria.steuerscan.repository.IWebhookRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashStateActions
import de.priraria.steuerscan.store.modules.createdocument.CreateDocumentActions
import de.priraria.steuerscan.store.modules.documents.DocumentUploadActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.store.modules.onlinestate.getCurrentTimestamp
import de.priraria.steuerscan.tools.SharedDocumentsHelper
import de.priraria.steuerscan.workservice.IWorkService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class MainViewModel(
    application: Application,
    private val documentRepository: IDocumentRepository,
    private var authRepository: IAuthRepository,
    private val credentialsHelper: ICredentialsHelper,
    private val settingsRepository: ISettingsRepository,
    private val dmsSettingsRepository: IDmsSettingsRepository,
    private val webhookRepository: IWebhookRepository,
    private val cleanupRepository: ICleanupRepository,
    private val loggingWarningRepository: ILoggingWarningRepository,
    private val workService: IWorkService,
    private val documentUploadRepository: IDocumentUploadRepository
)  :  AndroidViewModel(application), KoinComponent {

    /**
     * Set by setForInitNav and cleared by initNavWasDone; canDoInitNav also needs the store's
     * logout check to be done.
     */
    private var doInitNav: Boolean = false
    /**
     * Raised only for anonymous users by handleAnonSharedDocumentBehaviour, and read and cleared
     * through shouldGoBackToLogin.
     */
    var goBackToLoginBecauseOfSharedDocuments: Boolean = false
        private set
    /**
     * Millisecond timestamps for the two upload throttles; starting at 0 means the first check
     * after launch always passes.
     */
    private var lastRestartUpload: Long = 0
    private var lastRestartUploadByOnlineState: Long = 0

    val store: Store<AppState> by inject()

    /**
     * Any coroutine launched with this handler has its uncaught exception logged and dropped, so
     * the remaining steps of that coroutine are skipped.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("UPL: Network caught in main view model scope" + exception)
    }
    var whenShowDialog: LiveData<Boolean> = loggingWarningRepository.whenShowDialog

    /**
     * Marks the initial full fetch as done once it ends, whether it succeeded or failed; loading
     * states are ignored and the flag is never reset here. It is registered with observeForever,
     * so it must be removed in onCleared.
     */
    val allDocumentsFetchStateObserver: Observer<Resource<out List<IDocumentWithFields>>> = Observer {
        if (it.status == Status.SUCCESS || it.status == Status.ERROR) {
            settingsRepository.initialFetchAllDocumentsDone.set(true)
        }
    }


    val isAnonymous: Boolean
        get() {
            val appState = store.state
            // With no online state yet, the user counts as anonymous, which makes the startup
            // branches skip the server calls.
            return appState.onlineState?.isAnonForReal() ?: true
        }


    val decryptedEmail: String
    get() = credentialsHelper.decryptedEmail

    val shouldStartWithCamera: Boolean
    get() = settingsRepository.startWithCamera.get()

    /**
     * Because && binds tighter than ||, this reads as (camera start setting on and no shared PDFs)
     * or shared images pending or (intent asks for camera and not overview); for example, shared
     * images alone open the camera even when the setting is off.
     */
    fun shouldStartCamera(intent: Intent): Boolean = shouldStartWithCamera &&
            !SharedDocumentsHelper.instance.hasSharedPDFs ||
            SharedDocumentsHelper.instance.hasSharedImages ||
            isIntentNavToCamera(intent) && !isIntentNavToOverview(intent)

    /**
     * Both helpers compare the same extra against different values, so at most one of them is true
     * for an intent.
     */
    private fun isIntentNavToCamera(intent: Intent): Boolean = intent.getStringExtra("de.priraria.steuerscan.tools.openWithCamera") == "openscan"

    private fun isIntentNavToOverview(intent: Intent): Boolean = intent.getStringExtra("de.priraria.steuerscan.tools.openWithCamera") == "openlist"

    fun handleAnonSharedDocumentBehaviour() {
        if( isAnonymous){
            goBackToLoginBecauseOfSharedDocuments = true
        }
    }

    fun shouldGoBackToLogin(): Boolean {
        // returns the flag once and resets it
        val ret = goBackToLoginBecauseOfSharedDocuments
        goBackToLoginBecauseOfSharedDocuments = false
        return ret
    }

    val showStorageHint: Boolean
    get() = settingsRepository.showStorageHint.get()

    fun launchInitialProcesses() {
        viewModelScope.launch(IO + handler) {
            // The migration branch runs only while the stored flag is set, and it clears the flag
            // afterwards so later launches skip it; if the migration throws, the flag stays set
            // and the handler ends this whole coroutine.
            if (settingsRepository.migrationToRoomIsNeeded.get()) {
                documentRepository.migrateOldOfflineChangedBillsToRoom()
                settingsRepository.migrationToRoomIsNeeded.set(false)
                // wait after the migration before restarting the uploads
                delay(7500)
                logOpInfo("W UPL: WORKSERVICE: restartUploads() launchInitialProcesses")
                // restartAllUploads is throttled, so this call goes through unless another restart
                // happened in the last 4.5 seconds.
                restartAllUploads()
            }
            documentRepository.fixDocumentStatus()

            if (!isAnonymous) {
                // For signed-in users, anonymous bills are migrated before the user's settings and
                // remote documents are fetched; anonymous users only refresh categories at the
                // end.
                documentRepository.migrateAnonymousBills()

                dmsSettingsRepository.fetchUserSettings()
            }
            cleanupRepository.doCleanup()

            if (!isAnonymous) {
                documentRepository.fetchAllRemoteDocuments()
            }
            else {
                workService.updateCategories()
            }
        }
        // These coroutines run independently of the first one, so keep-alive and webhooks do not
        // wait for migrations or fetches.
        viewModelScope.launch(IO + handler) {
            if (!isAnonymous) authRepository.startKeepAlivePeriodic()
        }
        viewModelScope.launch(IO + handler) {
            if (!isAnonymous) {
                webhookRepository.startWebhooks(false)
            }
        }
        // This must be registered once per instance, because onCleared removes it only once.
        documentRepository.allDocumentsFetchState.observeForever(allDocumentsFetchStateObserver)
        // Store dispatches go through the main dispatcher; the initial online state is loaded with
        // the app config already in the store, which may be null.
        viewModelScope.launch(Main) {

            logOpInfo("OnlineStateSearch", "launchInitialProcesses MainViewModel")
            store.dispatch(OnlineStateActions.LoadInitialOnlineState( store.state.onlineState?.appConfig))
            store.dispatch(OnlineStateActions.UpdateLastActivityTimestamp())
            store.dispatch(CrashStateActions.LoadInitialCrashState(isAnonymous))
        }
    }

    fun updateLastActivityTimestamp() {
        // Launched on viewModelScope's default main dispatcher, so callers on any thread end up
        // dispatching on main.
        viewModelScope.launch(handler) {
            store.dispatch( OnlineStateActions.UpdateLastActivityTimestamp() )
        }
    }

    fun comingBackFromScannerWithResult() {
        // Setting SkipLogoutCheck here makes the next checkIfUserNeedsToLogout call consume this
        // flag instead of running the check, so returning from the scanner skips one logout check.
        store.dispatch( CreateDocumentActions.DocumentWasCreated(true) )
        store.dispatch(  OnlineStateActions.SkipLogoutCheck(true) )
    }

    fun setForInitNav() {
        doInitNav = true
    }

    fun initNavWasDone() {
        // Resetting the check-done flag means the next init navigation waits for a fresh logout
        // check.
        store.dispatch( OnlineStateActions.ResetCheckDone() )
        doInitNav = false
    }

   fun canDoInitNav(onlineState: OnlineState?): Boolean {
        return doInitNav && (onlineState?.userNeedsToLogoutCheckDone==true)
    }

    fun checkIfUserNeedsToLogout() {
    val currentState = store.state
    // The skip flag is one-shot: the first call after it is set only clears it, and the following
    // call performs the check.
    if (currentState.onlineState?.skipLogoutCheck==true) {
            store.dispatch( OnlineStateActions.SkipLogoutCheck(false) )
        }
        else {
            viewModelScope.launch(Main) {
                store.dispatch( OnlineStateActions.CheckIfUserNeedsToLogout() )
            }
        }
    }

    fun syncCredentialHelper() {
        val state = store.state
        if (state.onlineState?.isAnonForReal() == true) {
            // The login state is compared as an Int against the ordinal of ANONYMOUS; a null value
            // also counts as a mismatch and triggers an anonymous login.
            val type = credentialsHelper.observeLoginState.value
                val anon = LoginState.ANONYMOUS.ordinal
                if (type == null || type != anon) {
                    // credential helper does not reflect an anonymous user
                    store.dispatch( OnlineStateActions.LoginAsAnonymous() )
                }
            }
    }

    fun userNeedsToLogout(onlineState: OnlineState?): Boolean {
        // Anonymous users never need to log out, whatever the online state says.
        return if (onlineState?.userNeedsToLogout == true) !isAnonymous else false
    }

    val securitySettingActive: Boolean
    get() = settingsRepository.securitySettingActive.get()

    fun updateAnonymousBannerFlag() {
        // Only anonymous users get the flag reset, so they see the banner again; signed-in users
        // keep their stored value.
        if (isAnonymous) {
            // reset flag for anonymous users
            settingsRepository.hasSeenAnonymousBanner.set(false)
        }
    }




    fun handleLogout() {

        // The cancel runs in its own coroutine, so it may finish after the logout actions
        // dispatched below.
        cancelAllUploads()

        authRepository.stopKeepAlive();
        authRepository.signOut();
        viewModelScope.launch {
            if (!isAnonymous) {
                webhookRepository.stopWebhooks()
            }
        }
        store.dispatch( OnlineStateActions.ResetLogoutTimeout() )
        store.dispatch( OnlineStateActions.UserLoggedOut() )

    }

    fun updateCrashDialogCancelled() {
        store.dispatch( CrashStateActions.CrashSendingWasAborted() )
    }

    fun updateCrashDialogClosed() {
        store.dispatch( CrashStateActions.CrashDialogSubmitted() )
    }

    fun anonymousUserCanceledSendingSupportTicketId() {
        store.dispatch( CrashStateActions.UserCanceledSendingSupportTicketId() )
    }

    fun anonymousUserConfirmedSendingEmailToSupportWithTicketId(ticketNumber: String) {
        store.dispatch( CrashStateActions.UserConfirmedSendingCrashlogEmail(ticketNumber) )
    }

    fun regularUserConfirmedSendingSuccess() {
        store.dispatch( CrashStateActions.RegularUserConfirmedSendingSuccess() )
    }


    fun setLastRestartUpload() {
        lastRestartUpload = getCurrentTimestamp()
    }
    // true if the last call was more than 10 seconds ago; always updates the timestamp
    fun restartUploadByOnlineStateGracePeriodIsOver() : Boolean {
        // Example: after calls at 20000 and 25000, the second returns false and moves the mark to
        // 25000, so calls every few seconds keep returning false until a gap longer than 10
        // seconds occurs.
        val condition = getCurrentTimestamp() > (lastRestartUploadByOnlineState + 10000L)
        lastRestartUploadByOnlineState = getCurrentTimestamp()
        return condition
    }

    // restarts only if the last restart was more than 4.5 seconds ago
    fun restartAllUploads() {
        // Example: after a restart at 100000, a call at 104000 is dropped and one at 104501
        // restarts; the timestamp is set before the coroutine starts, so a second call during a
        // running sequence is also dropped.
        if (getCurrentTimestamp() > (lastRestartUpload + 4500L)) {
            restartAllUploadsNow()
        }
    }

    private fun restartAllUploadsNow() {
        setLastRestartUpload()
        viewModelScope.launch(IO + handler) {
            // Deletes are restarted first, then uploads after 500 ms, then updates after another
            // second; if one step throws, the handler logs it and the later steps are skipped.
            workService.restartDeletes();
            delay(500)
            workService.restartUploads();
            delay(1000)
            workService.restartUpdates();
        }
    }


    fun cancelAllUploads() {
        viewModelScope.launch(IO + handler) {
            workService.cancelAllUploads()
        }
    }

    /**
     * Undoes what launchInitialProcesses set up: stops keep-alive and webhooks, removes the
     * forever observer and cancels uploads. viewModelScope is already cancelled when onCleared
     * runs, so the cancel uses a standalone IO scope that is not tied to this object.
     */
    @Override
    override fun onCleared() {
        super.onCleared()

        authRepository.stopKeepAlive()
        documentRepository.allDocumentsFetchState.removeObserver(allDocumentsFetchStateObserver)

        logOpInfo("Destroying " + this + ".javaClass::getName")

        webhookRepository.stopWebhooks()
        CoroutineScope(IO + handler).launch {
            workService.cancelAllUploads()
        }
    }







    fun getMetaDataFromServer(docIds: List<String>) {
        if (!isAnonymous) {
            // The pending metadata list is cleared only after the fetch returns; if the fetch
            // throws, the handler logs it and the list stays as it was. Anonymous users neither
            // fetch nor clear.
            viewModelScope.launch(IO + handler) {
                documentRepository.getMetaDataFromServer(docIds)
                store.dispatch(DocumentUploadActions.ClearPendingMetaDataList())
            }
        }
    }



    fun getCameraIntent(withSharedImages: Boolean): Intent {
        val intent = Intent(getApplication(), ScannerActivity::class.java)

        intent.putExtra(
            "param_camera_mode_auto",
            settingsRepository.cameraAutomaticMode.get()
        )
        intent.putExtra(
            "param_max_file_size",
            settingsRepository.maxFileUploadBytes.get()
        )

        // Stored values 0, 1 and 2 map to auto, API 1 and API 2; any other value leaves the API
        // mode extra unset.
        when (settingsRepository.cameraApiMode.get()) {
            0 -> intent.putExtra(
                "param_camera_mode_api",
                CameraApiMode.CAMERA_API_MODE_AUTO.name
            )
            1 -> intent.putExtra(
                "param_camera_mode_api",
                CameraApiMode.CAMERA_API_MODE_API1.name
            )
            2 -> intent.putExtra(
                "param_camera_mode_api",
                CameraApiMode.CAMERA_API_MODE_API2.name
            )
        }

        // Shared images are consumed here, so they are passed to the scanner only once; with
        // withSharedImages false they stay pending for a later call.
        if (withSharedImages && SharedDocumentsHelper.instance.hasSharedImages) {
            val uriList =
                SharedDocumentsHelper.instance.consumeSharedImages()
            intent.putExtra(
                "param_shared_images",
                uriList.toTypedArray()
            )
        }

        intent.putExtra(
            "param_show_storage_hint",
            settingsRepository.showStorageHint.get()
        )
        intent.putExtra("param_multiple_pages", true)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return intent
    }



    fun uploadDocument(uriPdf: Uri, metaData: MetadataBase1?) {
        // Queues the scanned PDF with its optional metadata; a null metadata is passed on
        // unchanged.
        documentUploadRepository.queueScannedFile(uriPdf, metaData)
    }




    fun getSessionExtendTimeout(): Long {
        // 20 min × 60 s × 1000 ms = 1200000, so the value is in milliseconds.
        return 1200000L // 20 Minutes
    }

    fun setCameraAutoMode(autoModeActive: Boolean) {
        settingsRepository.cameraAutomaticMode.set(autoModeActive)
    }

    fun handleStorageHintWasDismissed(storageHintWasDismissed: Boolean = true) {
        // Passing false leaves the hint setting untouched; only a dismissal turns it off.
        if (storageHintWasDismissed) {
          settingsRepository.showStorageHint.set(  false )// dismiss storage hint
        }
    }
}
