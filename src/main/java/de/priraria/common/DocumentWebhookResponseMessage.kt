/*
 * Describes one webhook message: its content, document id, and create, modify and receive dates.
 * Reading a lateinit property before it is assigned throws.
 */
package de.priraria.common

import java.util.Date

class DocumentWebhookResponseMessage {

    lateinit var contentJson: DocumentWebhookResponseMessageContent
    lateinit var createDate: Date
    lateinit var documentId: String
    lateinit var modifyDate: Date
    lateinit var receiveDate: Date
}
