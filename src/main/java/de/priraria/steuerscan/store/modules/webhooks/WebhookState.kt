/*
 * Webhook state that the reducer copies on every action. The defaults mean no active dialog, no
 * history and no deletion.
 */
package de.priraria.steuerscan.store.modules.webhooks

data class WebhookState(
    val isDialogActive: Boolean = false,
    val history: List<WebhookHistoryEvent> = emptyList(),
    val aDocumentGotDeleted: Boolean = false
)
