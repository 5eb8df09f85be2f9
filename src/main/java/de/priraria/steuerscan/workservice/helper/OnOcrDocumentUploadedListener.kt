package de.priraria.steuerscan.workservice.helper

/**
 * Listener notified when an OCR document has been uploaded
 */
interface OnOcrDocumentUploadedListener {
    /**
     * documentTraceId identifies which uploaded document the event is about.
     */
    fun onOcrDocumentUploaded(documentTraceId: String)
}
