/*
 * Contract for writing, clearing, checking and fetching zipped log files.
 */
package de.priraria.filelogger

import java.io.File

interface ILogFileHandler {
    fun writeToLogFile(log: String)
    fun clearLogs()
    fun getLogFiles(): Pair<File, FileLoggerStatus>?
    fun getLogfileExists(): Boolean
}
