package de.priraria.filelogger

import android.app.Application
import android.content.Context
import de.priraria.common.BuildConfigHelper
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Writes encrypted log entries into files named LOGFILE_PREFIX plus a timestamp in the app files
 * dir. Every write first prunes old files and then picks the file to append to.
 */
internal class FileLogger(private val mApplication: Application,
                          private val mBuildConfigHelper: BuildConfigHelper
) : IFileLogger {
    /**
     * Comparator to sort log files in the files dir with oldest
     * entry on top.
     *
     * @return Comparator ordering log files with oldest on top
     */
    private val logFileCompareOldestOnTop: Comparator<File?>
        get() { // oldest log file on top
            // Files whose name holds no parsable timestamp compare as older than any dated file.
            // They sort to the top and are the first removed by the count limit.
            return Comparator<File?> { logFile0, logFile1 ->
                val calendar0 = if (logFile0 != null) getLogfileCreationTime(logFile0) else null
                val calendar1 = if (logFile1 != null) getLogfileCreationTime(logFile1) else null
                if (calendar0 != null && calendar1 != null) {
                    calendar0.timeInMillis.compareTo(calendar1.timeInMillis)
                } else if (calendar0 != null) {
                    1
                } else if (calendar1 != null) {
                    -1
                } else {
                    0
                }
            }
        }

    /**
     * Helper to get currently used logfile name
     *
     * If a log files exists and is not older than ten minutes, then it is used.
     * Otherwise a new log file by using the current timestamp of the system will
     * be created.
     *
     * @return Name of the logfile to use in writing process
     */
    private fun getCurrentLogfileName(): String? {
        val filesDir = mApplication.filesDir
        if (filesDir != null && filesDir.exists() && filesDir.isDirectory) {
            val files = filesDir.listFiles(LogFileFilter())
            val sortedLogFiles = files.sortedWith(logFileCompareOldestOnTop).toMutableList()
            // Pruning runs on every write and before the target file is chosen, so a file deleted
            // here is never picked.
            val allowedLogFiles = cleanupOldAndExpiredLogFiles(sortedLogFiles)
            return getLatestLogFileNameFromLastLogFile(allowedLogFiles, filesDir)
        }
        return null
    }

    /**
     * Helper to read name of last log file and output will result in its name if
     * this file is not older than ten minutes. If the file is older,
     * a new file name will be generated
     *
     * @param filesDir Path to files dir in app
     * @return Name of logfile
     */
    private fun getLatestLogFileNameFromLastLogFile(sortedLogFiles: List<File>, filesDir: File): String? {
        val currentTime = Calendar.getInstance(Locale.getDefault())

        // use an existing file, if its not older than ten minutes
        // hereby it has to be ensured that the file to use is encrypted. if not, a new logfile
        // will be generated
        sortedLogFiles
                .filter { logFile -> logFile.exists() }
                .forEach { logFile ->
                    val logfileCreationTime = getLogfileCreationTime(logFile)
                    // Files are scanned oldest first. The oldest file younger than
                    // LOGFILE_EXPIRATION that CryptUtil.hasInstance accepts wins.
                    if (logfileCreationTime != null && currentTime.timeInMillis - logfileCreationTime.timeInMillis <= LOGFILE_EXPIRATION
                            && CryptUtil.hasInstance(logFile.name)) {
                        return logFile.name
                    }
                }

        // no file available that can be used, because it is too old. create a new one
        var index = 0
        val formatter = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        while (true) {
            // Names have second resolution. If a name for this second already exists, a counter is
            // appended: logfile_<timestamp>.txt, then logfile_<timestamp>-1.txt, -2 and so on. The
            // suffix follows the timestamp, so getLogfileCreationTime still parses it.
            val filename = if (index == 0) LOGFILE_PREFIX + formatter.format(currentTime.time) + ".txt"
            else LOGFILE_PREFIX + formatter.format(currentTime.time) + "-" + index + ".txt"
            val logFileWithSameDateTimeName = File(filesDir.absolutePath + "/" + filename)
            if (!logFileWithSameDateTimeName.exists()) {
                return filename
            }
            index++
        }
    }

    /**
     * Helper to clean up old and expired log files
     *
     * @param sortedLogFiles List of existing files with oldest entry on top
     */
    private fun cleanupOldAndExpiredLogFiles(sortedLogFiles: MutableList<File>): MutableList<File> {
        val currentTime = Calendar.getInstance(Locale.getDefault())

        // always ensure not more than the allowed number of files are stored
        val deleteMaxNumOfLeastRecentFiles = sortedLogFiles.size - LOG_FILES_TO_KEEP
        // Example: with seven log files and LOG_FILES_TO_KEEP 4, the three oldest are deleted.
        // With four or fewer, nothing is deleted here.
        val deleteOldestCount = if (deleteMaxNumOfLeastRecentFiles > 0) deleteMaxNumOfLeastRecentFiles else 0
        sortedLogFiles
                .filter { logFile -> logFile.exists() }
                .take(deleteOldestCount) // check from oldest to newest log file
                .forEach { logFile ->
                    val isLogFileDeleted = logFile.delete()
                    if (isLogFileDeleted) {
                        Timber.i("File %s deleted", logFile.name)
                    }
                    // The file is removed from the list even when delete fails, so it is never
                    // chosen afterwards. Removing during the loop works because filter iterates
                    // over a copy.
                    sortedLogFiles.remove(logFile)
                }
        // check if logfiles are too old and delete them
        sortedLogFiles
                .filter { logFile -> logFile.exists() }
                .forEach { logFile ->
                    val logfileCreationTime = getLogfileCreationTime(logFile)
                    val isDeleted: Boolean
                    isDeleted = if (logfileCreationTime != null) {
                        // Age is counted from the timestamp in the name, not from the file's
                        // modification time.
                        if (currentTime.timeInMillis - logfileCreationTime.timeInMillis > LOGFILE_DELETION_TIME) {
                            val isLogFileDeleted = logFile.delete()
                            sortedLogFiles.remove(logFile)
                            isLogFileDeleted
                        } else {
                            false
                        }
                    } else { // delete even the files, which definitely have not the right format
                        val isLogFileDeleted = logFile.delete()
                        sortedLogFiles.remove(logFile)
                        isLogFileDeleted
                    }
                    if (isDeleted)
                        Timber.i("File %s deleted", logFile.name)
                }
        return sortedLogFiles
    }

    /**
     * Helper to convert the timestamp within the logfile to its entity
     *
     * @param logFile LogFile to extract timestamp from
     * @return Timestamp of logfile, or NULL if not valid
     */
    private fun getLogfileCreationTime(logFile: File): Calendar? {
        val logFileName = logFile.name
        // The first '_' is the one ending LOGFILE_PREFIX, so the DATE_PATTERN-length text right
        // after it is parsed. "logfile_" is 8 characters, so indices 8 to 27 are read. A prefix
        // without '_' would shift this.
        if (logFileName.contains("_")) {
            val startTimeStamp = logFileName.indexOf('_') + 1
            val endTimeStamp = startTimeStamp + DATE_PATTERN.length
            // A name too short to hold a full timestamp yields null, and such files are deleted as
            // malformed during cleanup.
            if (endTimeStamp > logFileName.length) {
                return null
            }
            val date = logFileName.substring(startTimeStamp, endTimeStamp)
            val formatter = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
            var result: Date
            try {
                // Any parse failure yields null instead of throwing.
                result = formatter.parse(date) ?: return null
            } catch (e: Exception) {
                return null
            }
            val cal = Calendar.getInstance(Locale.getDefault())
            cal.time = result
            return cal
        }
        return null
    }

    /**
     * @param headers request headers
     * @param content request body
     */
    override fun logRequest(headers: String, content: String) {
        // Requests use the same entry format as responses.
        logResponse(headers, content)
    }

    /**
     * @param headers response headers
     * @param content response body
     */
    override fun logResponse(headers: String, content: String) {
        val currentTime = Calendar.getInstance(Locale.getDefault())
        val formatter = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val currentTimestampStr = formatter.format(currentTime.time)
        // Entry layout: timestamp line, headers, body, then a blank line, all separated by CRLF.
        val log = currentTimestampStr + ":" + END_LINE + headers + END_LINE + content + END_LINE + END_LINE
        writeToLogFile(log)

        // In debug builds the plain entry also goes to Timber. The file copy is written in every
        // build.
        if (mBuildConfigHelper.isDebug()) {
            Timber.w(log)
        }
    }

    /**
     * @param ex Throwable exception to be formatted to string
     * @return Exception stack trace as string
     */
    private fun convertThrowableToString(ex: Throwable?): String {
        // A null throwable gives an empty string.
        var exceptionStr = ""
        if (ex != null && ex.stackTrace != null) {
            exceptionStr += ex.toString() + END_LINE + END_LINE + END_LINE + END_LINE
            for (element in ex.stackTrace) {
                exceptionStr += "    $element\n"
            }
            // Cause
            exceptionStr += END_LINE + END_LINE
            // Only the direct cause is written; causes further down the chain are not.
            val cause = ex.cause
            cause?.let {
                exceptionStr += it.toString() + END_LINE + END_LINE
                for (element in it.stackTrace) {
                    exceptionStr += "    $element$END_LINE"
                }
            }
            exceptionStr += END_LINE + END_LINE
        }
        return exceptionStr
    }

    /**
     * Add crash log to central log file
     *
     * @param crashLog crash log
     */
    override fun logCrash(crashLog: String) {
        val currentTime = Calendar.getInstance(Locale.getDefault())
        val formatter = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val currentTimestampStr = formatter.format(currentTime.time)
        writeToLogFile("Crash ($currentTimestampStr):" + END_LINE + crashLog)
    }

    /**
     * Add exception log to central log file
     *
     * @param ex throwable that contains exception information
     */
    override fun logException(ex: Throwable?) {
        // A null throwable writes nothing.
        if (ex == null) return
        val currentTime = Calendar.getInstance(Locale.getDefault())
        val formatter = SimpleDateFormat(DATE_PATTERN, Locale.getDefault())
        val currentTimeStampStr = formatter.format(currentTime.time)
        writeToLogFile("Exception ($currentTimeStampStr):$END_LINE${convertThrowableToString(ex)}")
    }

    /**
     * Encrypts the string and appends it to the current log file.
     *
     * The written log will be zipped by some later zip and send process.
     * These operations are assumed be executed from other threads, so no
     * concurrency problems during write process of this string is to be considered here.
     *
     * @param log the string to be written to log file
     */
    fun writeToLogFile(log: String) {
        // The name is resolved on each call, so consecutive writes may go to different files once
        // ten minutes pass or files are pruned.
        val logFileName = getCurrentLogfileName()
        // Without a usable name the entry is dropped silently.
        if (logFileName != null && logFileName.isNotEmpty()) {

            var outputStream: FileOutputStream? = null
            try {
                val encryptedLog = CryptUtil.getInstance(logFileName, this).encryptString(log)
                // Each encrypted entry is followed by a blank line, which separates entries in the
                // file.
                val encryptedLogEndline = encryptedLog + "\n\n"
                outputStream = mApplication.openFileOutput(logFileName,
                        Context.MODE_APPEND)
                outputStream.write(encryptedLogEndline.toByteArray())
                outputStream.close()
            } catch (e: Exception) {
                // Failures are only logged; the caller is not informed.
                Timber.e(e)
            } finally {
                outputStream?.close()
            }

        }
    }

    /**
     * Clear all key files or log files
     */
    fun clearLogFiles() {
        val filesDir = mApplication.filesDir
        if (filesDir != null && filesDir.exists() && filesDir.isDirectory) {
            // Matches log files, the keys file and screenshot.jpg.
            val files = filesDir.listFiles(LogKeyFileFilter())
            if (files != null && files.isNotEmpty()) {
                val fileManager = FileManager(mApplication)
                for (f in files) {
                    fileManager.deleteFile(f)
                }
            }
            // CryptUtil instances are cleared whenever the files dir exists, even if no file was
            // found to delete.
            CryptUtil.clearInstance()
        }
    }

    /**
     * Deletes the contents of cache/logs, where FileManager writes zips. The directory itself
     * stays.
     */
    fun clearExternalCacheFiles() {
        val filesDir = File(mApplication.cacheDir, "logs")
        if (filesDir != null && filesDir.exists() && filesDir.isDirectory) {
            val files = filesDir.listFiles()
            if (files != null && files.isNotEmpty()) {
                val fileManager = FileManager(mApplication)
                for (f in files) {
                    fileManager.deleteFile(f)
                }
            }
        }
    }

    /**
     * @return Status if there are some of the log files available in app directory
     */
    fun doLogFilesExist(): Boolean {
        val filesDir = mApplication.filesDir
        return if (filesDir != null && filesDir.exists() && filesDir.isDirectory) {
            val files = filesDir.listFiles(LogFileFilter())
            files != null && files.isNotEmpty()
        } else {
            false
        }
    }

    /**
     * Assuming to be executed within an other thread.
     *
     * If there are log files, they will be zipped into the logs directory of the
     * cache dir and a Pair of the zip file and success as its status is returned.
     *
     * @return Pair of zip file and status or null if the zip operation can not be started
     *         or fails, e.g. if log files do not exist at all
     */
    override fun getZippedLogFiles(): Pair<File, FileLoggerStatus>? {
        val filesDir = mApplication.filesDir
        if (filesDir != null && filesDir.exists() && filesDir.isDirectory) {
            // The zip holds the keys file and screenshot.jpg besides the log files.
            val files = filesDir.listFiles(LogKeyFileFilter())
            if (files != null && files.isNotEmpty()) {
                val fileManager = FileManager(mApplication)
                // Zip failure returns null. This method only ever reports Success.
                val zippedFile = fileManager.createZipLogFiles(files) ?: return null
                return Pair(zippedFile, FileLoggerStatus.Success)
            }
        }
        return null
    }

    private inner class LogFileFilter : FilenameFilter {
        /**
         * Only the prefix is checked, so the keys file is never counted by rotation or expiry.
         */
        override fun accept(dir: File, filename: String) = filename.startsWith(LOGFILE_PREFIX)
    }

    private inner class LogKeyFileFilter : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            return filename.startsWith(LOGFILE_PREFIX)
                    || LOGFILE_SYMMETRIC_KEYS_FILE == filename || "screenshot.jpg" == filename
        }
    }

    /**
     * Appends the encrypted key and the log file name, each followed by
     * line breaks, to the keys file
     */
    internal fun writeSymmetricKeysToString(encryptedKey: String, logFileName: String) {
        try {
            // Each record is the encrypted key line, the log file name line, then a blank line.
            // Records are appended in call order.
            mApplication.openFileOutput(LOGFILE_SYMMETRIC_KEYS_FILE, Context.MODE_APPEND).use { out ->
                out.write(encryptedKey.toByteArray())
                out.write("\n".toByteArray())

                out.write(logFileName.toByteArray())
                out.write("\n\n".toByteArray())
                out.flush()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
