/*
 * Enumerates upload webhook states: NONE, two success stages, ERROR and ERROR_RETRY.
 */
package de.priraria.domain

enum class DocumentUploadWebhookStatus {
    NONE,
    SUCCESS_ANALYSING,
    SUCCESS_PROCESSED,
    ERROR,
    ERROR_RETRY
}
