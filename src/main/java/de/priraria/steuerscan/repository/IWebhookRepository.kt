package de.priraria.steuerscan.repository

/**
 * The repository for handling webhooks.
 */
interface IWebhookRepository {

    /**
     * Start listening to webhooks.
     */
    suspend fun startWebhooks(getAllDocumentUpdates: Boolean = false)

    /**
     * Stops receiving webhook updates.
     */
    fun stopWebhooks()
}
