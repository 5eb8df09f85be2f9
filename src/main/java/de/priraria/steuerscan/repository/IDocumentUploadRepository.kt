package de.priraria.steuerscan.repository

import android.net.Uri
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.db.relations.IDocumentWithFields

/**
 * The repository which handles the upload of files.
 */
interface IDocumentUploadRepository {

    /**
     * Queue the file with given `fileUri` for upload.
     * The `metaData` will be attached to the file.
     *
     * NOTE: This function only queues the file for upload.
     * It does not actually upload it.
     *
     * @param fileUri the file to queue for upload
     * @param metaData the metaData to attach to the file
     */
    fun queueScannedFile(fileUri: Uri, metaData: MetadataBase1?)

    /**
     * Queues several gallery files at once; unlike queueScannedFile, no metadata is passed.
     */
    fun queueGalleryFiles(galleryFileUris: List<Uri>)

    /**
     * Cancels the upload of the given document and schedules a retry of the document.
     *
     * @param overviewItem the document whose upload is cancelled
     */
    fun cancelUploadForDocumentWithRetry(overviewItem: IDocumentWithFields?)

    /**
     * Cancels the upload of the given document and will not retry the upload of the document.
     *
     * @param overviewItem the document whose upload is cancelled
     */
    fun cancelUploadForDocumentWithoutRetry(overviewItem: IDocumentWithFields?)

    /**
     * Restarts the upload of a document that is already known to the app, unlike the queue
     * functions, which add new files.
     */
    fun restartUploadOfDocument(uploadDocument: IDocumentWithFields?)

}
