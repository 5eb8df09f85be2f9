/*
 * Enumerates six upload error reasons, such as an infected file or a file too big.
 */
package de.priraria.domain

enum class DocumentUploadErrorResponseMessage {
    GENERIC,
    INFECTED,
    USER_DISK_SPACE,
    FILE_TOO_BIG,
    UNKNOWN_FILE_TYPE,
    USER_BLOCKED
}
