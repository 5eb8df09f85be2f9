/*
 * Implements ILogFileHandler by forwarding each call to a FileLogger it builds from the
 * application and build-config helper.
 */
package de.priraria.filelogger

import android.app.Application
import de.priraria.common.BuildConfigHelper
import java.io.File

class LogFileHandler(
    private val mApplication: Application,
    private val buildConfigHelper: BuildConfigHelper
) : ILogFileHandler {

    private val fileLogger: FileLogger = FileLogger(mApplication, buildConfigHelper)

    override fun getLogfileExists(): Boolean
        = fileLogger.doLogFilesExist()

    override fun writeToLogFile(log: String) {
        fileLogger.writeToLogFile(log)
    }

    override fun clearLogs() {
        fileLogger.clearLogFiles()
    }

    override fun getLogFiles(): Pair<File, FileLoggerStatus>? {
        // Clears external cache files first, then returns the zip and status from FileLogger.
        fileLogger.clearExternalCacheFiles()
        return fileLogger.getZippedLogFiles()
    }
}
