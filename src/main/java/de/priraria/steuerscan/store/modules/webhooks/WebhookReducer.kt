/*
 * Turns webhook actions into a new WebhookState, starting from a default state when none exists
 * yet. Each handled action replaces the state with a modified copy. Any other action returns the
 * incoming or default state unchanged.
 */
package de.priraria.steuerscan.store.modules.webhooks

import de.priraria.common.DocumentWebhookResponseMessageType
import de.priraria.steuerscan.store.modules.onlinestate.getCurrentTimestamp
import de.priraria.steuerscan.tools.DateHelper
import org.rekotlin.Action
import java.util.Date

fun webhookReducer(action: Action, webhookState: WebhookState?): WebhookState {
    var state = webhookState ?: WebhookState()

    when (action) {
        is WebhookActions.WebhookEventReceived -> {
            // Builds a new list instead of changing the previous state's list, then inserts the
            // event at index 0 so that the history is ordered newest first.
            val history = mutableListOf<WebhookHistoryEvent>()
            history.addAll(state.history)
            // The timestamp becomes an empty string when DateHelper returns null. Entries are only
            // ever added, never removed.
            history.add(
                0,
                WebhookHistoryEvent(
                    timestamp = DateHelper.getCreationDateTimeAsString(Date(getCurrentTimestamp())) ?: "",
                    docId = action.message.documentId,
                    messageType = DocumentWebhookResponseMessageType.Companion.valueOf(action.message.contentJson.WebHookType),
                    state = action.message.contentJson.State
                )
            )
            state = state.copy(
                history = history
            )
        }
        is WebhookActions.WebhookDialogActivated -> {
            state = state.copy(
                isDialogActive = true
            )
        }
        is WebhookActions.WebhookDialogDeactivated -> {
            state = state.copy(
                isDialogActive = false
            )
        }
        is WebhookActions.DocumentsGotDeleted -> {
            state = state.copy(
                aDocumentGotDeleted = true
            )
        }
        is WebhookActions.ResetDocumentsGotDeleted -> {
            state = state.copy(
                aDocumentGotDeleted = false
            )
        }
    }
    return state
}
