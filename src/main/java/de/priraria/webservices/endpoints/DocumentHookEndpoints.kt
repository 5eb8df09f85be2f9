/*
 * Polls webhook messages for the given documents that were received after a time. Each id becomes
 * its own documentId query parameter, and receivedAfter is sent as a number.
 */
package de.priraria.webservices.endpoints

import de.priraria.common.DocumentWebhookResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

const val DOCUMENT_WEBHOOK = "rest/dms/documents/webhookMessages"

interface DocumentHookEndpoints {
    @GET(DOCUMENT_WEBHOOK)
    fun getWebhookUpdates(
        @Query("documentId") documentId: List<String?>?,
        @Query("receivedAfter") receivedAfter: Long,
    ): Call<DocumentWebhookResponse>
}
