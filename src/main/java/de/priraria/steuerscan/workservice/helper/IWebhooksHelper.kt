package de.priraria.steuerscan.workservice.helper

import de.priraria.common.DocumentWebhookResponseMessage
import de.priraria.common.DocumentWebhookResponseMessageState
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage

interface IWebhooksHelper {

    /**
     * The listener is non-null here, unlike the nullable upload helper registrations.
     */
    fun registerOnDataReloadListener(listener: OnTriggerDataReloadNeeded)

    /**
     * Starts the webhooks process by connecting to the server and awaiting responses
     * @param getAllDocumentUpdates whether this should be a full run (get all document update messages, if true) or a lite run (get only confirmation messages)
     */
    suspend fun startWebhooks(getAllDocumentUpdates: Boolean)

    /**
     * Stops any currently running webhook listeners
     */
    fun stopWebhooks()

    /**
     * The result may be null. Otherwise it pairs a String with a Boolean for the processed
     * message.
     */
    suspend fun processSingleWebhookMessage(documentUpdateMessage: DocumentWebhookResponseMessage): Pair<String, Boolean>?

    fun getStatusMessageByWebhookStatus(statusMessage: DocumentWebhookResponseMessageState): DocumentUploadErrorResponseMessage
}
