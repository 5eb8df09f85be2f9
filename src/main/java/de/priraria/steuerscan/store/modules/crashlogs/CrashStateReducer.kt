/*
 * Folds crash-log actions into a new CrashState, deriving each change through copy or a fresh
 * default instance. Unmatched actions return the incoming state, or defaults when there is none
 * yet.
 */
package de.priraria.steuerscan.store.modules.crashlogs

import org.rekotlin.Action

fun crashStateReducer(action: Action, crashState: CrashState?): CrashState {
    var state = crashState ?: CrashState()

    when (action) {
        is CrashStateActions.InitialCrashStateLoaded -> {
            // Destructures by constructor order, so crashDetected and useAnonymousMode must keep
            // their positions.
            val (crashDetected, useAnonymousMode) = action
            state = state.copy(anonymousModeActive = useAnonymousMode,
                    crashDetectedDialogVisible = crashDetected)
        }
        is CrashStateActions.CrashDialogSubmitted -> {
            // hide the crash dialog
            state = state.copy(crashDetectedDialogVisible = false)
        }
        is CrashStateActions.UpdateCrashComment -> {
            state = state.copy(userCommentOnCrash = action.value)
        }
        is CrashStateActions.LogsWereSentSuccessfully -> {
            state = state.copy(logsWereSent = action.operationWasSuccess, currentSupportTicketNumber = action.ticketNumber)
        }
        is CrashStateActions.RegularUserConfirmedSendingSuccess,
        is CrashStateActions.ResetState -> {
            // Discards the comment, ticket number and sent flag, and resets anonymousModeActive to
            // false.
            state = CrashState()
        }
    }
    return state
}
