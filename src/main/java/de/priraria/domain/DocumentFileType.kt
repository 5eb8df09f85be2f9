/*
 * Enumerates two document file types: OCR alone, or OCR with an attachment.
 */
package de.priraria.domain

enum class DocumentFileType {
    OCR_WITH_ATTACHMENT,
    OCR,
}
