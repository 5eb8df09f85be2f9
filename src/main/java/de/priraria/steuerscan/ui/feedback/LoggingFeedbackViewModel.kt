/*
 * Holds the feedback screen's state across view recreation and passes it to the logging
 * repository. The state is the message text and the end-logging and send-via-mail choices. The
 * send result is exposed unchanged as the repository's own LiveData.
 */
package de.priraria.steuerscan.ui.feedback

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.ui.crashreport.ReportIntentHelper

class LoggingFeedbackViewModel(application: Application, private val loggingRepository: ILoggingRepository): AndroidViewModel(application) {
    val sendingLogFile: LiveData<Resource<String?>?> = loggingRepository.whenSendLogFileResult
    val isOptionSendViaMailVisible = loggingRepository.isOptionSendViaMailVisible

    /**
     * This is a getter, so it is re-read from the repository on each access.
     */
    val optionEndLoggingVisible: Boolean
        get() = loggingRepository.isLoggingEnabled()

    var endLogging = true
    /**
     * The default follows the option's visibility. When the option is hidden it stays false, so
     * submit always sends through the repository.
     */
    var sendViaMail = isOptionSendViaMailVisible

    var detailsText: String? = null

    /**
     * Recomputed on every read. It is null when the repository returns nothing for mail; otherwise
     * the helper builds the intent from it.
     */
    val infosForSendingMail: Intent?
        get() = loggingRepository.getLogsForMail(detailsText)?.let { reportIntentHelper.getLogReportIntent(getApplication(), it) }

    val reportIntentHelper: ReportIntentHelper.Companion
        get() = ReportIntentHelper

    fun sendLogs() {
        loggingRepository.sendLogs(detailsText)
        // Logging stays enabled only if the user chose not to end it
        if(optionEndLoggingVisible) {
            // For example, endLogging true gives setLoggingEnabled(false).
            loggingRepository.setLoggingEnabled(!endLogging)
        }
    }
}
