/*
 * Maps each document webhook response type to a fixed integer code, from 0 to 6, and looks up a
 * constant from that code.
 */
package de.priraria.common

enum class DocumentWebhookResponseMessageType(val type: Int) {
    BatchAnalysis(0),
    RealtimeAnalysisWithUpload(1),
    CreateUpdateDocument(2),
    RealtimeAnalysisWithoutUpload(3),
    DeletedDocument(4),
    AttachFileToDocument(5),
    UpdateMetadata(6);

    companion object {
        /**
         * Searches every constant for a matching code and returns null for any code it does not
         * know, such as 7 or -1.
         */
        fun valueOf(value: Int): DocumentWebhookResponseMessageType? {
            for (myEnum in values()) {
                if (myEnum.type == value) {
                    return myEnum
                }
            }
            return null
        }
    }
}
