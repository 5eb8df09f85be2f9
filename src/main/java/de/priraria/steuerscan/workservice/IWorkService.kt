/*
 * Contract for background document work: uploads, deletes, updates, downloads, the webhook
 * lifecycle and status callbacks. Most members are suspend functions that report success through
 * Resource values.
 */
package de.priraria.steuerscan.workservice

import android.net.Uri
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.Resource
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IWorkService {

    suspend fun restartDeletes()

    suspend fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>)

    suspend fun restartUpdates()

    suspend fun doCleanup(): Resource<Boolean>

    suspend fun migrateOldOfflineChangedBillsToRoom()

    /**
     * Unlike the other restart methods this one is not suspending, so it can be called outside a
     * coroutine.
     */
    fun restartUploads()

    suspend fun verifyDocument(document: IDocumentWithFields)

    suspend fun migrateAnonymousBills(): Resource<Boolean>

    suspend fun updateCategories()

    suspend fun fetchUserSettings(): Resource<Boolean>

    /**
     * findResponseBefore defaults to null, so callers may omit previously fetched list metadata.
     */
    suspend fun restartSingleUpload(document: IDocumentWithFields, findResponseBefore: List<DocumentListMetadataWrap>? = null)

    suspend fun fetchDocumentPdf(documentId: String, isAnonymous: Boolean = false): Resource<Boolean>

    /**
     * Returns a nullable String for the given ids rather than a Resource.
     */
    suspend fun downloadMetaDataPackageFromServer(packagedIds: List<String>): String?

    suspend fun updateDocumentsAndCategories(term: String? = null): Resource<List<IDocumentWithFields>>

    suspend fun startWebhooks(getAllDocumentUpdates: Boolean)

    fun stopWebhooks()

    /**
     * Listeners receive Resource<Boolean> results through onStatusChanged.
     */
    fun registerForUpdates(listener: WorkServiceStatusListener<Resource<Boolean>>)

    suspend fun cancelAllUploads()

    suspend fun cancelUploadForDocument(documentId: String)

    /**
     * Not suspending, in contrast to the two cancel methods above it.
     */
    fun pauseUploadById(documentId: String)

    /**
     * @param galleryFileUris uris of the gallery files to upload
     */
    suspend fun queueGalleryFiles(galleryFileUris: List<Uri>, useRealtime: Boolean, defaultPdfTempFilePath: String): Resource<Boolean>

    /**
     * @param ocrFileUri uri of the scanned file to upload
     */
    suspend fun queueScannedOcr(ocrFileUri: Uri, ocrMetaData: MetadataBase1?, useRealtime: Boolean? = true): Resource<Boolean>

    suspend fun startKeepAlive(): Resource<Boolean>

}
