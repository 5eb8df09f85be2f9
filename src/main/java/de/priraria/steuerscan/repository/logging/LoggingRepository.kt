/*
 * Controls file logging through Timber and packages log files and crash reports for the log
 * service or for mail. The enabled state is stored as a timestamp in settings: setLoggingEnabled
 * plants or uproots the FileLoggingTree and writes that timestamp, and the timestamp drives
 * logfileExists. The upload and mail paths share getLogInfo. Its failures, and the success posted
 * for mail, go to an internal LiveData that is merged with the service's responses into
 * whenSendLogFileResult.
 */
package de.priraria.steuerscan.repository.logging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.BuildConfigHelper
import de.priraria.common.Resource
import de.priraria.common.repository.ISettingsRepository
import de.priraria.crashreporter.CrashReport
import de.priraria.crashreporter.CrashReportManager
import de.priraria.crashreporter.IDeviceInformation
import de.priraria.filelogger.FileLoggerStatus
import de.priraria.filelogger.FileLoggingTree
import de.priraria.filelogger.ILogFileHandler
import de.priraria.steuerscan.repository.ILoggingWarningRepository
import de.priraria.webservices.interfaces.ISessionHandler
import de.priraria.webservices.services.ILogInfoProvider
import de.priraria.webservices.services.ILogService
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Passed to LogInfoProvider as backendApplicationId.
 */
private const val STEUER_SCAN_ANDROID_ID = "SteuerScanAndroid"
private const val STEUER_SCAN_ANDROID_ID_CRASHLOG = "SteuerScanAndroidCrashlogs"

class LoggingRepository(
    private val settingsRepository: ISettingsRepository,
    private val logService: ILogService,
    private val loggingWarningRepository: ILoggingWarningRepository,
    private val logFileHandler: ILogFileHandler,
    private val buildConfigHelper: BuildConfigHelper
) : ILoggingRepository, KoinComponent {
    /**
     * Mirrors the stored enable timestamp, where 0 means disabled.
     */
    override val whenLoggingEnabledAt: LiveData<Long> =
        settingsRepository.loggingEnabledAt.liveData()

    // Only refreshed while logging is enabled (timestamp > 0)
    override val logfileExists = MediatorLiveData<Boolean>().apply {
        // Only reacts to timestamp changes; setup, clearLogs and checkLogfileExists post to it
        // directly.
        addSource(whenLoggingEnabledAt) {
            if (it > 0) value = logFileHandler.getLogfileExists()
        }
    }

    /**
     * Carries local outcomes: errors from getLogInfo and the success posted before a mail
     * hand-off.
     */
    private val _whenSendLogFileResultInternal = MutableLiveData<Resource<String?>?>()
    /**
     * Whichever source emitted last wins, so a mail success can replace an earlier service
     * response and the reverse.
     */
    override val whenSendLogFileResult: LiveData<Resource<String?>?> = MediatorLiveData<Resource<String?>?>().apply {
        addSource(logService.whenSendLogResponse) {
            value = it
        }
        addSource(_whenSendLogFileResultInternal){
            value = it
        }
    }
    /**
     * Reads and writes the settings entry on every access, with no local copy.
     */
    override var isOptionSendViaMailVisible: Boolean
        get() = settingsRepository.optionSendViaMailVisible.get()
        set(value) = settingsRepository.optionSendViaMailVisible.set(value)

    /**
     * Takes the first element of the handler's pair and ignores the status, unlike getLogInfo.
     */
    override val logFile: File?
        get() = logFileHandler.getLogFiles()?.first

    /**
     * Plants a DebugTree only in debug builds. It then re-applies the stored state: if the
     * timestamp is above 0 and no FileLoggingTree is planted, it plants one and stores a fresh
     * timestamp.
     */
    override fun setup() {
        if (buildConfigHelper.isDebug()) {
            Timber.plant(Timber.DebugTree())
        }
        setLoggingEnabled(isLoggingEnabled())
        logfileExists.postValue(logFileHandler.getLogfileExists())
    }

    override fun isLoggingEnabled(): Boolean =
        settingsRepository.loggingEnabledAt.get() > 0

    /**
     * Checks the forest first. Enabling twice only logs an info line, and disabling without a
     * planted tree changes neither Timber nor settings.
     */
    override fun setLoggingEnabled(enable: Boolean) {
        val fileLoggingTree = getFileLoggingTree()
        if (enable) {
            if (fileLoggingTree == null) {
                Timber.plant(get<FileLoggingTree>())
                // A timestamp above 0 is what isLoggingEnabled and logfileExists treat as enabled.
                settingsRepository.loggingEnabledAt.set(System.currentTimeMillis())
                loggingWarningRepository.startDialogShowTimer()
            } else {
                Timber.i("Wrong State: tried to enable FileLoggingTree while FileLoggingTree already active")
            }
        } else {
            if (fileLoggingTree != null) {
                Timber.uproot(fileLoggingTree)
                // Zero marks logging as disabled; the warning flag and the dialog timer are reset
                // in the same step.
                settingsRepository.loggingEnabledAt.set(0)
                settingsRepository.loggingActiveWarningSeen.set(false)
                loggingWarningRepository.resetDialogShowTimer()
            }
        }
    }

    /**
     * Matches the exact class, so subclasses of FileLoggingTree are not found. If several
     * instances exist, the last one in the forest wins; if there are none, it returns null.
     */
    fun getFileLoggingTree(): Timber.Tree? {
        val trees = Timber.forest()
        var result: Timber.Tree? = null
        trees.forEach {
            if (it::class == FileLoggingTree::class) {
                result = it
            }
        }
        return result
    }

    override fun clearLogs() {
        logFileHandler.clearLogs()
        logfileExists.postValue(logFileHandler.getLogfileExists())
    }

    override fun checkLogfileExists() {
        logfileExists.postValue(logFileHandler.getLogfileExists())
    }


    /**
     * Does nothing further when getLogInfo returns null, because that error has already been
     * posted.
     */
    override fun sendLogs(message: String?) {
        val logInfo = getLogInfo(message, false)
        logInfo?.let { logService.sendLogs(it) }
    }

    override fun sendCrashAndLogs(message: String) {
        val logInfo = getLogInfo(message, true)
        logInfo?.let { logService.sendLogs(it) }
    }

    /**
     * Success is posted first. If getLogInfo then fails, its error is posted later and is the
     * value observers end up with.
     */
    override fun getLogsForMail(message: String?): IMailInfoProvider? {
        _whenSendLogFileResultInternal.postValue(Resource.success(null))
        // The cast only yields null when getLogInfo itself returned null.
        return getLogInfo(message, false) as? IMailInfoProvider
    }

    override fun getCrashAndLogsForMail(message: String): IMailInfoProvider? {
        _whenSendLogFileResultInternal.postValue(Resource.success(null))
        return getLogInfo(message, true) as? IMailInfoProvider
    }

    /**
     * In crash mode, it first appends the stored crash report to the log file so the report is
     * included in the collected logs. It then requires the handler's pair with status Success.
     * Either failure posts an error resource and returns null.
     */
    override fun getLogInfo(message: String?, isCrash: Boolean): ILogInfoProvider? {
        var crashReport: CrashReport? = null
        if (isCrash) {
            crashReport = getCrashReportManager().readCrashReport()
            if (crashReport == null) {
                _whenSendLogFileResultInternal.postValue(Resource.error(null, "error_while_getting_crashreport"))
                return null
            }
            logFileHandler.writeToLogFile(formatCrashReport(crashReport))
        }
        val result = logFileHandler.getLogFiles()
        var logFile: File? = null
        // A null pair and any status other than Success both count as failure.
        if (result != null && result.second == FileLoggerStatus.Success) {
            logFile = result.first
        } else {
            _whenSendLogFileResultInternal.postValue(Resource.error(null, "error_while_getting_logfile_zip"))
            return null
        }
        val ticket = get<ISessionHandler>().buhlTicket

        // Crash reports and debug builds go to the crashlog backend id
        val backendTicket =
            if (!isCrash && !buildConfigHelper.isDebug()) STEUER_SCAN_ANDROID_ID else STEUER_SCAN_ANDROID_ID_CRASHLOG

        val deviceInfo = get<IDeviceInformation>().toString()
        // These are null outside crash mode, so buildContent leaves out those blocks.
        val exceptionMsg = crashReport?.exception?.message
        val stacktraceString = crashReport?.stackTrace
        // The ticket name prefix depends only on crash mode, not on the build type.
        return LogInfoProvider(
            backendTicket,
            "3.0.0",
            ticket,
            message,
            deviceInfo,
            logFile,
            exceptionMsg,
            stacktraceString,
            if (isCrash) "Android CrashLog - " else "Android Log - "
            )
    }

    fun formatCrashReport(crashReport: CrashReport): String {
        return CrashReportManager.formatCrashReportForLogs(crashReport)
    }

    /**
     * Resolved from Koin on every call instead of being passed to the constructor.
     */
    fun getCrashReportManager(): CrashReportManager {
        return get()
    }

    /**
     * Writes the timestamp without planting or uprooting a tree, so the stored state can differ
     * from the Timber forest.
     */
    override fun testSetWhenLoggingEnabledAt(value: Long) {
        settingsRepository.loggingEnabledAt.set(value)
    }
}
