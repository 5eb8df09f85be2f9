package de.priraria.crashreporter

/**
 * The record of one crash, stored by CrashReportManager as JSON.
 */
class CrashReport {
    var exception: Throwable? = null
    var stackTrace: String? = null
    var buhlTicket: String? = null
    /**
     * Epoch milliseconds.
     */
    var timeStamp: Long = 0
    var userName: String? = null
}
