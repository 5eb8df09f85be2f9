/*
 * Five webhook status constants, with separate ERROR and ERROR_RETRY values.
 */
package de.priraria.steuerscan.db.entities

enum class DocumentUploadWebhookStatus {
    NONE,
    SUCCESS_ANALYSING,
    SUCCESS_PROCESSED,
    ERROR,
    ERROR_RETRY
}
