package de.priraria.steuerscan.workservice.helper

import de.priraria.common.DocumentUploadResponse
import retrofit2.Call

/**
 * Listener notified when an OCR upload has been restarted
 */
interface OnOcrUploadRestartedListener {
    /**
     * Receives the Call of the restarted upload together with its id.
     */
    fun onOcrUploadRestarted(call: Call<DocumentUploadResponse>, id: String)
}
