package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.repository.ISettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * delay() takes milliseconds: 1000 * 60 * 60 * 2 = 7,200,000 ms, which is two hours.
 */
const val DIALOG_SHOW_TIMEOUT_MILLIS: Long = 1000 * 60 * 60 * 2 // two hours

class LoggingWarningRepository(private val settingsRepository: ISettingsRepository) :
    ILoggingWarningRepository, KoinComponent {

    private val scope = CoroutineScope(Job() +  Dispatchers.IO)

    var showDialogJob: Job? = null

    /**
     * Kept as a var so the wait can be changed before the timer starts.
     */
    var dialogShowTimeoutMillis: Long = DIALOG_SHOW_TIMEOUT_MILLIS


    private var _whenShowDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    override val whenShowDialog: LiveData<Boolean> = _whenShowDialog

    /**
     * Starts the timeout for showing the dialog, unless the logging warning was already seen.
     * When the timeout is reached, the [whenShowDialog] value is set to true
     * and the logging warning is marked as seen.
     */
    override fun startDialogShowTimer() {
        // Once the warning has been seen, no timer is started.
        if (!settingsRepository.loggingActiveWarningSeen.get()) {
            showDialogJob = scope.launch {
                delay(dialogShowTimeoutMillis)
                // postValue is used because this coroutine runs on Dispatchers.IO, not the main
                // thread.
                _whenShowDialog.postValue(true)
                // The warning is marked as seen only after the delay runs out, so a timer
                // cancelled by reset leaves it unseen.
                settingsRepository.loggingActiveWarningSeen.set(true)
            }
        }
    }

    /**
     * Resets the timer started by [startDialogShowTimer]
     */
    override fun resetDialogShowTimer() {
        // Cancelling only stops a pending timer; it does not reset a value that has already been
        // posted.
        showDialogJob?.cancel()
    }
}
