/*
 * Keeps one crash report as JSON in the file stack.trace in the app's internal files directory. It
 * can write, read, check for and delete that report. writeCrashReport serializes the report with
 * Gson and overwrites the file. readCrashReport parses the file back and turns a missing file or
 * any failure into null. hasCrashReport only checks that text was read and does not parse it.
 * Every method finds the file through getCrashReportFile. The companion method turns a report into
 * plain text for logs.
 */
package de.priraria.crashreporter

import android.app.Application
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

private const val CRASH_REPORT_FILE_NAME = "stack.trace"

private const val END_LINE = "\r\n"

class CrashReportManager(private val mApplication: Application) {
    companion object {
        fun formatCrashReportForLogs(crashReport: CrashReport): String {
            val calendar = Calendar.getInstance(Locale.getDefault())

            // kk gives hours in the range 1 to 24, so midnight prints as 24 rather than 00.
            val fileDateFormat = SimpleDateFormat("yyyy-MM-dd__kk_mm_ss", Locale.getDefault())

            var sb = StringBuilder()

            // The header carries the time of formatting, not the report's own timeStamp.
            sb.append("Crash (${fileDateFormat.format(calendar.time)}):\r\n")
            // This line is skipped when either the exception or its message is null.
            if (crashReport.exception?.message != null) {
                sb.append("Exception (${crashReport.exception?.message}):\r\n")
            }
            if (crashReport.stackTrace != null) {
                sb.append(crashReport.stackTrace)
            }

            return sb.toString()
        }
    }

    /**
     * getFileStreamPath only resolves the name inside the internal files directory, so the
     * returned file may not exist yet.
     */
    fun getCrashReportFile(): File {
        return mApplication.baseContext.getFileStreamPath(CRASH_REPORT_FILE_NAME)
    }

    fun writeCrashReport(crashReport: CrashReport) {
        val gson = GsonBuilder().create()
        val gsonAsString: String = gson.toJson(crashReport)

        // writeText replaces any earlier content, so only the latest report is kept.
        getCrashReportFile().writeText(gsonAsString)
    }

    /**
     * Returns null when the file is absent. I/O errors other than FileNotFoundException go to the
     * caller: readCrashReport catches them, but hasCrashReport does not.
     */
    private fun readCrashReportToString(): String? {
        var gsonAsString: String? = null
        try {
            val crashReportFile = getCrashReportFile()

            if (crashReportFile.exists()) {
                gsonAsString = crashReportFile.readText()
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e)
        }

        return gsonAsString
    }

    /**
     * Exceptions from reading or from Gson parsing are logged and become null, so a corrupt file
     * reads the same as no report.
     */
    fun readCrashReport(): CrashReport? {
        try {
            val gsonAsString = readCrashReportToString()

            if (gsonAsString != null) {
                val gson = GsonBuilder().create()

                return gson.fromJson(gsonAsString, CrashReport::class.java)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * An empty or unparseable file still returns true here, while readCrashReport returns null for
     * it.
     */
    fun hasCrashReport(): Boolean {
        return readCrashReportToString() != null
    }

    fun removeCrashReport() {
        val crashReportFile = getCrashReportFile()

        if (crashReportFile.exists()) {
            // A failed delete only logs a warning, and the file remains, so hasCrashReport stays
            // true.
            if (!crashReportFile.delete()) {
                Timber.w("Couldn't delete File")
            }
        }
    }
}
