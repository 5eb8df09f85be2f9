/*
 * Seven constants naming the kinds of upload error responses.
 */
package de.priraria.steuerscan.db.entities

enum class DocumentUploadErrorResponseMessage {
    GENERIC, INFECTED, USER_DISK_SPACE, FILE_TOO_BIG, UNKNOWN_FILE_TYPE, CORRUPTED_FILE, USER_BLOCKED
}
