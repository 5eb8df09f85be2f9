/*
 * Logs the class name of each dispatched action through logOpInfo and then always forwards it to
 * next. Nine action types are excluded from logging. These are the five crash-state actions, which
 * CrashStateMiddleware logs itself when it handles them, plus three online-state actions and one
 * webhook action.
 */
package de.priraria.steuerscan.store.middleware

import de.priraria.common.logOpInfo
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashStateActions
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.store.modules.webhooks.WebhookActions
import org.rekotlin.Middleware

/**
 * A middleware that logs every dispatched action except the ones listed below
 */
class LoggingMiddleware {

    val loggingMiddleware: Middleware<AppState> = { dispatch, _ ->
        { next ->
            { action ->

                if (!(action is CrashStateActions.LoadInitialCrashState
                                || action is CrashStateActions.CrashSendingWasAborted
                                || action is CrashStateActions.RegularUserConfirmedSendingSuccess
                                || action is CrashStateActions.UserCanceledSendingSupportTicketId
                                || action is CrashStateActions.UserConfirmedSendingCrashlogEmail
                                || action is OnlineStateActions.LoginAsAnonymous
                                || action is OnlineStateActions.LoadInitialOnlineState
                                || action is OnlineStateActions.AppConfigChanged
                                || action is WebhookActions.DocumentsGotDeleted)) {

                    logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                }

                // Runs whether or not the action was logged, so filtering never blocks the chain.
                next(action)
            }
        }
    }
}
