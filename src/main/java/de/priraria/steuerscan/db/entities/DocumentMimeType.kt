/*
 * Groups four MIME type strings as companion-object constants: PDF, JPEG, PNG and TIFF.
 */
package de.priraria.steuerscan.db.entities

class DocumentMimeType {
    companion object {
        val PDF = "application/pdf"
        val JPEG = "image/jpeg"
        val PNG = "image/png"
        val TIFF = "image/tiff"
    }
}
