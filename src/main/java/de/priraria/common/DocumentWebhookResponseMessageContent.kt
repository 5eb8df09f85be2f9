/*
 * Holds the content of a webhook message, using capitalized property names. Every field is
 * nullable except WebHookType.
 */
package de.priraria.common

class DocumentWebhookResponseMessageContent {

    var DocId: String? = null
    var RequestId: String? = null
    var Servicename: String? = null
    var Servicepassword: String? = null
    var State: DocumentWebhookResponseMessageState? = null
    var SubState: List<String>? = null
    var TraceId: String? = null
    var UserGobalId: String? = null
    /**
     * Non-null, unlike the other fields, and -1 until it is assigned.
     */
    var WebHookType: Int = -1
}
