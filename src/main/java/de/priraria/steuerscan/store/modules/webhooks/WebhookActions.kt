/*
 * Defines the actions the webhook reducer handles: showing or hiding the dialog, a received
 * webhook message, and setting or clearing a deleted-documents flag.
 */
package de.priraria.steuerscan.store.modules.webhooks

import de.priraria.common.DocumentWebhookResponseMessage
import org.rekotlin.Action

sealed class WebhookActions {
    class WebhookDialogActivated : Action
    class WebhookDialogDeactivated : Action
    data class WebhookEventReceived(val message: DocumentWebhookResponseMessage) : Action
    class DocumentsGotDeleted : Action
    class ResetDocumentsGotDeleted : Action
}
