/*
 * Merges the logging repository's LiveData into one LoggingState stream that drives the help
 * screen's logging dialogs, and derives from that state and logfile existence whether the logging
 * options show. Repository sources set the state directly on the main thread; the user* methods
 * post the next dialog step, and the confirming ones also switch logging in the repository. A
 * successful send result stores its data as _supportTicketId; without one the flow ends like the
 * mail path, posting NO_LOG and clearing the logs. Because user* methods use postValue,
 * loggingState.value still holds the old state right after such a call.
 */
package de.priraria.steuerscan.ui.settings

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.priraria.common.Status
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.store.AppState
import org.rekotlin.Store
import java.io.File

class PreferencesHelpViewModel(
    application: Application,
    private val loggingRepository: ILoggingRepository,
    private val store: Store<AppState>
) : AndroidViewModel(application) {

    private var _supportTicketId: String? = null

    private val _loggingState = MediatorLiveData<LoggingState>()
    val loggingState: LiveData<LoggingState> = _loggingState
    val logfileExists: LiveData<Boolean> = loggingRepository.logfileExists

    val shouldLoggingOptionsBeVisible = MediatorLiveData<Boolean>()


    init {
        // Any positive timestamp counts as enabled; 0 or less gives DEACTIVATED.
        _loggingState.addSource(loggingRepository.whenLoggingEnabledAt) { timestamp ->
            if (timestamp > 0) {
                _loggingState.value = LoggingState.ACTIVATED
            } else {
                _loggingState.value = LoggingState.DEACTIVATED
            }
        }

        _loggingState.addSource(loggingRepository.whenSendLogFileResult) { result ->
            when (result?.status) {
                Status.LOADING -> _loggingState.value = LoggingState.SENDING_LOG
                Status.ERROR -> _loggingState.value = LoggingState.SENDING_LOG_ERROR
                Status.SUCCESS -> {
                    _supportTicketId = result?.data as String?
                    if (_supportTicketId != null) {
                        _loggingState.value = LoggingState.SENDING_LOG_SUCCESS
                    } else {
                        // No id to show, so NO_LOG is posted and the logs are cleared, as after
                        // sending mail.
                        userSentMail()
                    }
                }
                else -> {}
            }
        }

        // Visibility is turned off only for DEACTIVATED with no logfile; other states keep the
        // last value, so DEACTIVATED with a logfile present stays true.
        shouldLoggingOptionsBeVisible.addSource(loggingState) { loggingState ->
            if (loggingState == LoggingState.ACTIVATED) {
                shouldLoggingOptionsBeVisible.value = true
            } else if(loggingState == LoggingState.DEACTIVATED && logfileExists.value == false) {
                shouldLoggingOptionsBeVisible.value = false
            }
        }
        shouldLoggingOptionsBeVisible.addSource(logfileExists) { logfileExists ->
            if (logfileExists) {
                shouldLoggingOptionsBeVisible.value = true
            } else if(loggingState.value != LoggingState.ACTIVATED && loggingState.value != LoggingState.USER_DELETE_REQUEST) {
                shouldLoggingOptionsBeVisible.value = false
            }
        }
    }

    /**
     * A null onlineState counts as not anonymous.
     */
    val isAnonymous: Boolean
        get() = store.state.onlineState?.isLoggedInAnonymously == true

    val logFileUri: Uri?
        get() {
            val logFile = loggingRepository.logFile
            if (logFile != null && logFile.exists()) {
                return getUriForLogfile(logFile)
            }
            return null
        }

    fun getUriForLogfile(logFile: File): Uri {
        val context = getApplication<Application>()
        // The authority must match a FileProvider declared in the manifest; getUriForFile throws
        // IllegalArgumentException for files outside its configured paths.
        return FileProvider.getUriForFile(context, context.packageName + ".provider", logFile)
    }

    val supportTicketId: String
        get() = _supportTicketId ?: ""

    fun userEnabledLogging() {
        // Only asks for confirmation; the repository is switched in userConfirmedEnableWarning.
        if (!loggingRepository.isLoggingEnabled()) {
            _loggingState.postValue(LoggingState.USER_ACTIVATE_REQUEST)
        }
    }

    fun userDisabledLogging() {
        if (loggingRepository.isLoggingEnabled()) {
            val exists = logfileExists.value
            // A null value, when existence is not yet known, takes the else branch and disables
            // logging without asking.
            if(exists == true) {
                _loggingState.postValue(LoggingState.USER_DEACTIVATE_REQUEST)
            } else {
                loggingRepository.setLoggingEnabled(false)
                _loggingState.postValue(LoggingState.DEACTIVATED)
            }
        }
    }

    fun userConfirmedEnableWarning() {
        loggingRepository.setLoggingEnabled(true)
        _loggingState.postValue(LoggingState.ACTIVATED)
    }

    fun userCanceledEnableWarning() {
        _loggingState.postValue(LoggingState.DEACTIVATED)
    }

    fun userConfirmedDisableWarning() {
        loggingRepository.setLoggingEnabled(false)
        _loggingState.postValue(LoggingState.DEACTIVATED)
        _loggingState.postValue(LoggingState.USER_SEND_REQUEST)
    }
    fun userCanceledDisableWarning() {
        _loggingState.postValue(LoggingState.ACTIVATED)
    }

    fun userSendLog() {
        _loggingState.postValue(LoggingState.USER_SEND_REQUEST)
    }

    fun userDeleteLog() {
        _loggingState.postValue(LoggingState.USER_DELETE_REQUEST)
    }

    /**
     * Does not change whether logging is enabled; the caller picks the state to return to.
     */
    fun userConfirmedDeletingLog(loggingActive: Boolean) {
        loggingRepository.clearLogs()
        if (loggingActive) {
            _loggingState.postValue(LoggingState.ACTIVATED)
        } else {
            _loggingState.postValue(LoggingState.DEACTIVATED)
        }
    }

    /**
     * The result arrives through logfileExists, which feeds the visibility mediator.
     */
    fun checkLogfileExists() {
        loggingRepository.checkLogfileExists()
    }

    fun userConfirmedSendingSupportTicketId() {
        _loggingState.postValue(LoggingState.USER_SEND_SUPPORT_TICKET_REQUEST)
    }

    fun userCanceledSendingSupportTicketId() {
        _loggingState.postValue(LoggingState.NO_LOG)
        loggingRepository.clearLogs()
    }

    fun userSentMail() {
        userCanceledSendingSupportTicketId()
    }

    // For testing
    fun testSetLoggingState(state: LoggingState) {
        _loggingState.value = state
    }
}
