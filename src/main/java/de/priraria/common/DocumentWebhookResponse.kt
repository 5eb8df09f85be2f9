/*
 * Wraps webhook messages together with the latest receive date; both properties are nullable.
 */
package de.priraria.common

class DocumentWebhookResponse {

    var latestReceiveDate: Long? = null
    var messages: Array<DocumentWebhookResponseMessage>? = null
}
