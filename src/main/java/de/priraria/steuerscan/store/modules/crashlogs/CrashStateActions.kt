/*
 * Action payloads for the crash-log flow, dispatched to a ReKotlin store and matched by their
 * concrete type in crashStateReducer.
 */
package de.priraria.steuerscan.store.modules.crashlogs

import org.rekotlin.Action

sealed class CrashStateActions {
    /**
     * crashStateReducer returns the state unchanged for this action, so only
     * InitialCrashStateLoaded sets anonymousModeActive.
     */
    data class LoadInitialCrashState(val useAnonymousMode:Boolean) : Action
    data class InitialCrashStateLoaded(val crashDetected:Boolean,
                                       val useAnonymousMode:Boolean) : Action

    class CrashSendingWasAborted() :Action


    data class UpdateCrashComment(val value:String) :Action
    /**
     * Sets logsWereSent and the ticket number even when operationWasSuccess is false.
     */
    data class LogsWereSentSuccessfully(val operationWasSuccess:Boolean, val ticketNumber: String) : Action

    class UserCanceledSendingSupportTicketId () : Action
    /**
     * Ticket number is optional.
     */
    data class UserConfirmedSendingCrashlogEmail(val ticketNumber:String?) : Action
    class ResetState() : Action

    class RegularUserConfirmedSendingSuccess() :Action

    class CrashDialogSubmitted() :Action
}
