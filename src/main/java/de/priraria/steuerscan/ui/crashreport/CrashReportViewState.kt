/*
 * States the crash report detail screen observes; FORCE_CANCEL comes from sendLogs, the others
 * from updateState.
 */
package de.priraria.steuerscan.ui.crashreport

enum class CrashReportViewState {
    INITIAL,
    DETAILS_EMPTY,
    DETAILS_FILLED,
    NO_DETAILS,
    FORCE_CANCEL
}
