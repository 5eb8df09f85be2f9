/*
 * Immutable snapshot of the crash-report flow, which crashStateReducer replaces through copy or
 * defaults.
 */
package de.priraria.steuerscan.store.modules.crashlogs

data class CrashState(
    val anonymousModeActive: Boolean? = false,
    val crashDetectedDialogVisible: Boolean = false,
    val userCommentOnCrash: String? = null,
    val logsWereSent: Boolean? = null,
    val currentSupportTicketNumber: String? = null
)
