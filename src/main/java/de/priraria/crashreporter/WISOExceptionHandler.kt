package de.priraria.crashreporter

import android.app.Application

const val BR = "\r\n\r\n"

/**
 * Collects information about the current crash and saves this information in a file. Only saves the most recent
 * crash in an exception, that was thrown in this apps process.
 */
class WISOExceptionHandler(
    private val mApplication: Application,
    private val mDetailsProvider: ICrashReportDetailsProvider,
    private var mDefaultUEH: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
) : Thread.UncaughtExceptionHandler {
    /**
     * The report is written before delegating, because the default handler usually ends the
     * process.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val crashReportManager = CrashReportManager(mApplication)

        crashReportManager.writeCrashReport(crashReportFromThrowable(ex))

        mDefaultUEH.uncaughtException(thread, ex)
    }

    /**
     * Convert the Throwable to a CrashReport for later writing it to a File
     * @param throwable: Throwable
     * @return CrashReport
     */
    fun crashReportFromThrowable(throwable: Throwable): CrashReport {
        // Layout: the exception, blank lines, its indented frames, then the direct cause and its
        // frames.
        var crashReportString = "$throwable$BR$BR"

        throwable.stackTrace.forEach {
            crashReportString += "    $it\n"
        }

        crashReportString += BR

        // Only the immediate cause is added; causes nested deeper are left out.
        if (throwable.cause != null) {
            crashReportString += "${throwable.cause}$BR"

            throwable.cause?.stackTrace?.forEach {
                crashReportString += "    $it\r\n"
            }
        }

        crashReportString += BR

        val crashReport = CrashReport()

        crashReport.exception = throwable
        crashReport.stackTrace = crashReportString
        crashReport.buhlTicket = mDetailsProvider.buhlTicket
        // Capture time in epoch milliseconds.
        crashReport.timeStamp = System.currentTimeMillis()
        crashReport.userName = mDetailsProvider.username

        return crashReport
    }
}
