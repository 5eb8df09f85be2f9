/*
 * Supplies the two strings that the exception handler copies into each crash report.
 */
package de.priraria.crashreporter

interface ICrashReportDetailsProvider {
    val buhlTicket: String
    val username: String
}
