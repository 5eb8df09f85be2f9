/*
 * Enumerates OCR upload states, from not started through running to success or failure.
 */
package de.priraria.domain

enum class DocumentOcrUploadStatus {
    NOT_STARTED,
    STARTED,
    RUNNING,
    SUCCESS,
    FAIL
}
