package de.priraria.steuerscan.workservice

import android.net.Uri
import de.priraria.common.Resource
import de.priraria.scanner.core.entities.MetadataBase1

/**
 * Both queue calls report their outcome as Resource<Boolean>; useRealtime defaults to true.
 */
interface IUploadTask {
    /**
     * Queues a single file for upload.
     */
    suspend fun queueOcrUpload(ocrFileUri: Uri, ocrMetaData: MetadataBase1?, useRealtime: Boolean? = true): Resource<Boolean>

    /**
     * Queues files picked from the gallery for upload.
     */
    suspend fun queueOcrUploadsFromGallery(galleryFileUris: List<Uri>, useRealtime: Boolean? = true, defaultPdfTempFilePath: String): Resource<Boolean>

    suspend fun cancelUploadForDocument(documentId: String)
}
