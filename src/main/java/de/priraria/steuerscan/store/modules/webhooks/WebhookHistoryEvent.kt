/*
 * Holds one webhook history entry, which the reducer builds from a received message together with
 * the time it was received, formatted as a string.
 */
package de.priraria.steuerscan.store.modules.webhooks

import de.priraria.common.DocumentWebhookResponseMessageState
import de.priraria.common.DocumentWebhookResponseMessageType

data class WebhookHistoryEvent(
    val timestamp: String,
    val docId: String,
    val state: DocumentWebhookResponseMessageState?,
    val messageType: DocumentWebhookResponseMessageType?
)
