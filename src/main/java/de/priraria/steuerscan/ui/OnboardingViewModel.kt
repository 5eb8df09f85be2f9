/*
 * Handles app start-up for onboarding, including a deep link that carries a login ticket and a
 * membership mode. launchInitialProcesses loads the online state, then asks getStartingAction to
 * parse the intent. A valid link logs the current user out and starts a ticket login on a
 * background coroutine. The result of that login arrives through the repository's loginResponse
 * and is republished on ticketLogin, together with the link's action value. The remaining methods
 * forward crash-dialog choices to the store and persist the dismissal of the storage hint.
 */
package de.priraria.steuerscan.ui

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.IWebhookRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashStateActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.workservice.IWorkService
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipMode
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class OnboardingViewModel(application: Application) : AndroidViewModel(application), KoinComponent {

    companion object {
        private const val INTENT_KEY_BUHL_TICKET = "buhlticket"
        private const val INTENT_KEY_MEMBERSHIP = "membership"
        private const val INTENT_KEY_STARTING_POINT = "action"
    }

    private val store: Store<AppState> by inject()
    private val settingsRepository: ISettingsRepository by inject()
    private val authRepository: IAuthRepository by inject()
    private val webhookRepository: IWebhookRepository by inject()
    private val workService: IWorkService by inject()

    /**
     * Each emission pairs the link's action value with the login result, so an observer knows both
     * where to go and whether the login worked.
     */
    private val internalTicketLogin = MediatorLiveData<Pair<String, Resource<LoginResponse>>>()
    val ticketLogin: LiveData<Pair<String, Resource<LoginResponse>>> = internalTicketLogin

    val showStorageHint: Boolean
        get() = settingsRepository.showStorageHint.get()

    fun launchInitialProcesses(intent: Intent?) {
        logOpInfo("OnlineStateSearch", "launchInitialProcesses OnboardingViewModel")

        val config = store.state.onlineState?.appConfig
        store.dispatch(OnlineStateActions.LoadInitialOnlineState(config))

        // A null value means the intent has no usable ticket link. An empty string means a valid
        // link that has no action parameter.
        val startingAction = intent?.let { getStartingAction(it) }

        if (startingAction == null) {
            // The initial crash state is loaded only on a plain start and only when no user was
            // logged in before; a ticket start skips it.
            if (store.state.onlineState?.userLoggedInPreviously != true) {
                store.dispatch(CrashStateActions.LoadInitialCrashState(true))
            }
        } else {
            // The source is added only when a ticket login was started, so ticketLogin stays
            // silent on a plain start.
            internalTicketLogin.addSource(authRepository.loginResponse) { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        authRepository.loginComplete()
                        // Clearing this flag makes a later full document fetch run again for the
                        // newly logged-in account.
                        settingsRepository.initialFetchAllDocumentsDone.set(false)

                        // Save user credentials
                        result.data?.let { loginResponse ->
                            loginResponse.currentUserId?.let { userId ->
                                loginResponse.userMail?.let { userEmail ->
                                    authRepository.storeCredentials(userId, userEmail, "")
                                    store.dispatch(OnlineStateActions.LoginFinishedSuccess(userEmail))
                                }
                            }
                        }
                        // Every status, including loading and error, is forwarded unchanged with
                        // the same action value.
                        internalTicketLogin.postValue(startingAction to result)
                    }
                    else -> {
                        internalTicketLogin.postValue(startingAction to result)
                    }
                }
            }
        }
    }

    /**
     * Besides returning the action, this has side effects when the link is valid: it starts the
     * logout and ticket login, and it stores the membership mode.
     */
    private fun getStartingAction(intent: Intent): String? {
        // Logs out and starts the ticket login in the background
        intent.data?.let { uri ->
            val (ticket, member) = getTicketAndMember(uri) ?: return null

            // Inside this coroutine, logout runs before loginWithTmpTicket. However, logout
            // launches its upload cancellation and webhook stop as separate coroutines, so those
            // can still be running when the login starts.
            viewModelScope.launch(Dispatchers.IO + handler) {
                logout()
                authRepository.loginWithTmpTicket(ticket, member)
            }

            settingsRepository.membershipMode.set(member.toString())
            // Falling back to an empty string keeps the result non-null, which the caller reads as
            // "a ticket login was started".
            return uri.getQueryParameter(INTENT_KEY_STARTING_POINT) ?: ""
        }

        return null
    }

    fun hasBuhlTicket(intent: Intent?): Boolean {
        val uri = intent?.data ?: return false // if data == null this will interrupt here and return false
        // Returns true only when the link has both parameters and the membership value names a
        // MembershipMode constant.
        return getTicketAndMember(uri)?.let { true } ?: false
    }

    private fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            workService.cancelAllUploads()
        }

        authRepository.stopKeepAlive()
        authRepository.signOut()

        viewModelScope.launch {
            webhookRepository.stopWebhooks()
        }

        store.dispatch(OnlineStateActions.ResetLogoutTimeout())
        store.dispatch(OnlineStateActions.UserLoggedOut())
    }

    /**
     * Returns null if either parameter is missing or the mode is unknown. Uppercasing with
     * Locale.ROOT maps "abc" to "ABC" on every device, whatever its language setting.
     */
    private fun getTicketAndMember(uri: Uri): Pair<String, MembershipMode>? {
        val ticket = uri.getQueryParameter(INTENT_KEY_BUHL_TICKET) ?: return null
        val member = uri.getQueryParameter(INTENT_KEY_MEMBERSHIP) ?: return null

        val mode = try {
            MembershipMode.valueOf(member.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            return null
        }
        return ticket to mode
    }

    /**
     * This handler is attached only to the ticket-login coroutine, so a network exception there is
     * logged instead of crashing the app.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("Ticket Login: Network caught $exception")
    }

    /** CrashState Relevant Actions **/
    fun crashDetectedDialogClosed() =
            store.dispatch(CrashStateActions.CrashSendingWasAborted())

    fun anonymousUserCanceledSendingSupportTicketId() =
            store.dispatch(CrashStateActions.UserCanceledSendingSupportTicketId())

    fun anonymousUserConfirmedSendingEmailToSupportWithTicketId(ticketNumber: String) =
            store.dispatch(CrashStateActions.UserConfirmedSendingCrashlogEmail(ticketNumber))

    /** handle a dismissed storage hint */
    fun handleStorageHintWasDismissed() {
        // Once set to false, showStorageHint keeps returning false on later reads.
        settingsRepository.showStorageHint.set(false)
    }
}
