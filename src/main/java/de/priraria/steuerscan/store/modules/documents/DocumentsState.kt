/*
 * Holds the documents slice of store state: upload and verification counters, a busy flag derived
 * from them, and pending ids.
 */
package de.priraria.steuerscan.store.modules.documents

data class DocumentsState(
    val anyUploadsOrReadingContentsRunning: Boolean = false,
    val numberOfOcrDocumentsBeingUploaded: Int = 0,
    val numberOfAttachmentDocumentsBeingUploaded: Int = 0,
    val numberOfDocumentsBeingVerified: Int = 0,
    val metaUpdatePending: MutableList<String> = mutableListOf()
)
