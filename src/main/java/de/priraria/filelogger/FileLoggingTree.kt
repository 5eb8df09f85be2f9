/*
 * Sends each message below 4000 characters to the file handler as "tag: message", except
 * assert-priority messages, which go to Log.wtf instead. Longer messages are cut at each newline
 * and then into chunks of at most 4000 characters, written one by one without the tag; for
 * example, 9000 characters with no newline become chunks 0–4000, 4000–8000 and 8000–9000.
 */
package de.priraria.filelogger

import android.util.Log
import timber.log.Timber

internal class FileLoggingTree(private var mLogFileHandler: ILogFileHandler
) : Timber.DebugTree() {
    private val MAX_LOG_LENGTH = 4000

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val logLength = message.length

        if (logLength < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                val messageToLog = tag.orEmpty() + ": " + message
                mLogFileHandler.writeToLogFile(messageToLog)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        while (i < logLength) {
            var newline = message.indexOf('\n', i)
            newline = if (newline == -1) logLength else newline
            do {
                val end = Math.min(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part)
                } else {
                    mLogFileHandler.writeToLogFile(part)
                }
                i = end
            } while (i < newline)
            // Steps past the newline character, so it ends up in no chunk.
            i++
        }
    }
}
