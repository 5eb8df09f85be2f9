/*
 * Contract for writing exceptions, request and response pairs and crash logs to files, and for
 * fetching the logs zipped with a status.
 */
package de.priraria.filelogger

import java.io.File
import java.io.IOException

interface IFileLogger {
    @Throws(IOException::class)
    fun logException(ex: Throwable?)
    @Throws(IOException::class)
    fun logRequest(headers: String, content: String)
    @Throws(IOException::class)
    fun logResponse(headers: String, content: String)
    @Throws(IOException::class)
    fun logCrash(crashLog: String)
    @Throws(IOException::class)
    fun getZippedLogFiles(): Pair<File, FileLoggerStatus>?
}
