/*
 * Declares the logging contract: switching file logging on and off, observing when it was enabled
 * and whether a log file exists, clearing logs, and packaging logs or a crash report for upload or
 * mail. Upload and mail outcomes are exposed as LiveData.
 */
package de.priraria.steuerscan.repository.logging

import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.webservices.services.ILogInfoProvider
import java.io.File

interface ILoggingRepository {
    fun setup()
    fun setLoggingEnabled(enable: Boolean)
    fun isLoggingEnabled(): Boolean
    fun testSetWhenLoggingEnabledAt(value: Long)

    val whenLoggingEnabledAt: LiveData<Long>

    fun checkLogfileExists()

    val logfileExists: LiveData<Boolean>

    fun clearLogs()

    fun sendLogs(message: String?)
    fun sendCrashAndLogs(message: String)

    fun getLogsForMail(message: String?): IMailInfoProvider?
    fun getCrashAndLogsForMail(message: String): IMailInfoProvider?

    val whenSendLogFileResult: LiveData<Resource<String?>?>
    var isOptionSendViaMailVisible: Boolean
    val logFile: File?
    fun getLogInfo(
        message: String?,
        isCrash: Boolean
    ): ILogInfoProvider?
}
