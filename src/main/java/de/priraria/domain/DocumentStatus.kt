/*
 * Enumerates eight document states, ranging from queued and uploading to processed or failed.
 */
package de.priraria.domain

enum class DocumentStatus {
    MESSAGE,
    IN_QUEUE,
    UPLOADING,
    READING_CONTENTS,
    UPLOAD_FAILED,
    NEEDS_VERIFICATION,
    PROCESSED,
    NO_METADATA
}
