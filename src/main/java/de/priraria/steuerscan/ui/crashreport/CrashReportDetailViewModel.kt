/*
 * Backs the crash report detail screen by holding whether the user wants to add details and the
 * text they typed. It mirrors that text into the store's crash comment and turns both inputs into
 * a CrashReportViewState posted to viewState. Both setters and init call updateState, so viewState
 * follows the latest inputs. A report leaves through sendLogs, which sends it to the backend
 * through the logging repository when the membership is live, or through getInfosForSendingMail,
 * which builds a share intent. canceledCrashReporting removes the stored report through the crash
 * report manager.
 */
package de.priraria.steuerscan.ui.crashreport

import android.app.Application
import android.content.Intent

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.priraria.common.Resource
import de.priraria.crashreporter.CrashReportManager
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashStateActions

import org.rekotlin.Store

class CrashReportDetailViewModel(
        application: Application,
        private val loggingRepository: ILoggingRepository,
        private val crashReportManager: CrashReportManager,
        private val store: Store<AppState>) : AndroidViewModel(application) {

    /**
     * Wahr, wenn der Nutzer Details angegeben hat. Wenn nicht, wird der Kommentar geleert.
     */
    var hasDetails: Boolean? = null
        set(value) {
            field = value
            // Only an explicit false clears the stored comment; setting null leaves it as it was
            // and only refreshes the state.
            if (value == false) {
                store.dispatch(CrashStateActions.UpdateCrashComment(""))
            }
            updateState()
        }

    /**
     * User input.
     */
    var detailsText: String? = null
        set(value) {
            field = value
            // A null text is stored as an empty comment, so this dispatch never carries null.
            store.dispatch(CrashStateActions.UpdateCrashComment(value ?: ""))
            updateState()
        }

    val sendingLogFile: LiveData<Resource<String?>?> = loggingRepository.whenSendLogFileResult

    /**
     * Whether the option to send the report via mail is shown.
     */
    val isOptionSendViaMailVisible = loggingRepository.isOptionSendViaMailVisible

    val viewState = MutableLiveData<CrashReportViewState>()

    var sendViaMail = isOptionSendViaMailVisible // no need, if we cant send at all via email

    init {
        // Property initialisers set the backing fields directly without running the setters, so
        // both inputs are null here and INITIAL is posted before any input arrives.
        updateState()
    }

    /**
     * Returns mail intent infos
     */
    fun getInfosForSendingMail(): Intent? {
        // Yields null when the repository has no mail info; a null detailsText is passed as an
        // empty string.
        loggingRepository.getCrashAndLogsForMail(detailsText ?: "")?.let {
            return ReportIntentHelper.getLogReportIntent(getApplication(), it)
        }
        return null
    }

    /**
     * Sendet Crash und Logs ans Backend, sofern die Mitgliedschaft aktiv ist; sonst wird abgebrochen.
     */
    fun sendLogs() {
        // membership live?
        if (store.state.onlineState?.userCurrentMembershipIsLive == true) {
            loggingRepository.sendCrashAndLogs(detailsText ?: "")
        }
        else {
            // A null onlineState also lands here, because only an exact true counts as live.
            viewState.postValue(CrashReportViewState.FORCE_CANCEL)
            store.dispatchFunction(CrashStateActions.UserConfirmedSendingCrashlogEmail(null))

        }
    }

    fun canceledCrashReporting() {
        crashReportManager.removeCrashReport()
    }

    /**
     * With hasDetails true, an empty or null text gives DETAILS_EMPTY and "abc" gives
     * DETAILS_FILLED; with false, NO_DETAILS is posted whatever the text; null gives INITIAL.
     * postValue may be called from any thread, and quick successive posts can merge into the last
     * one.
     */
    private fun updateState() {
        if (hasDetails == true) {
            if (detailsText.isNullOrEmpty()) viewState.postValue(CrashReportViewState.DETAILS_EMPTY)
            else viewState.postValue(CrashReportViewState.DETAILS_FILLED)
        }
        else if (hasDetails == false) viewState.postValue(CrashReportViewState.NO_DETAILS)
        else viewState.postValue(CrashReportViewState.INITIAL)
    }

    fun updateCrashlogsWereSent(operationWasSuccess: Boolean, ticketNumber: String) {
        store.dispatch(CrashStateActions.LogsWereSentSuccessfully(operationWasSuccess, ticketNumber))
    }
}
