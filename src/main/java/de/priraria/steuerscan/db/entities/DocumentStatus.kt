/*
 * Eight document status constants, where the order of declaration sets each ordinal.
 */
package de.priraria.steuerscan.db.entities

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
