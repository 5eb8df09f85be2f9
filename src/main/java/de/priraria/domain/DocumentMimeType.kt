/*
 * Holds the MIME type strings for PDF, JPEG, PNG and TIFF as companion properties.
 */
package de.priraria.domain

class DocumentMimeType {
    companion object {
        val PDF: String = "application/pdf"
        val JPEG: String = "image/jpeg"
        val PNG: String = "image/png"
        val TIFF: String = "image/tiff"
    }
}
