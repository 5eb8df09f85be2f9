/*
 * Two file-type constants that separate plain OCR from OCR with an attachment.
 */
package de.priraria.steuerscan.db.entities

enum class DocumentFileType {
    OCR_WITH_ATTACHMENT, OCR
}
