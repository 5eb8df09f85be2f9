/*
 * Formats web-service traffic and errors into Timber log lines. Requests and responses share one
 * layout: a timestamp line, the header, then the content, each ended by CRLF, with PDF or
 * multipart bodies replaced by a placeholder. Errors go to Timber.e, and logging counts as active
 * only while a Timber tree is planted.
 */
package de.priraria.webservices

import android.annotation.SuppressLint

import de.priraria.webservices.interfaces.IWebServiceLogger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import timber.log.Timber

const val END_LINE = "\r\n"

class TimberWebServiceLogger : IWebServiceLogger {

    @SuppressLint("SimpleDateFormat")
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd__kk_mm_ss", Locale.getDefault())

    override fun logRequest(header: String, content: String) {
        log(header, content)
    }

    override fun logResponse(header: String, content: String) {
        log(header, content)
    }

    private fun log(header: String, content: String) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        var logText = simpleDateFormat.format(calendar.time) + ":" + END_LINE
        // Detection searches the content text, not the header, for the Content-Type line.
        logText += if (content.contains("Content-Type: application/pdf") || content.contains("Content-Type: multipart/form-data")) {
            header + END_LINE + "Multipart body (binary data)" + END_LINE + END_LINE
        } else {
            header + END_LINE + content + END_LINE + END_LINE
        }

        Timber.i(logText)
    }

    override fun logError(errorString: String) {
        Timber.e(errorString)
    }

    override fun logError(exception: Exception) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val dateStr = simpleDateFormat.format(calendar.time)
        val stackTraceString = "Exception ($dateStr):" + END_LINE
        Timber.e(stackTraceString)
        Timber.e(exception)
    }

    override val isLoggingActive: Boolean get() {
        return Timber.treeCount > 0
    }
}
