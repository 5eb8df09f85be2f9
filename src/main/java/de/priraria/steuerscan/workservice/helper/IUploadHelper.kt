package de.priraria.steuerscan.workservice.helper

import android.net.Uri
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.DocumentUploadResponse
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import retrofit2.Call

/**
 * The prepare functions build documents for upload, and executeUpload hands back the Retrofit
 * Call. findResponseBefore lets a find response fetched earlier be reused; it defaults to null.
 */
interface IUploadHelper {

    /**
     * Provides the documents that are currently being uploaded
     */
    var currentDocumentsBeingUploaded: List<IDocumentWithFields>

    /**
     * The listener parameter is nullable, so null is accepted by this signature.
     */
    fun registerOnOcrDocumentUploadedListener(onOcrDocumentUploadedListener: OnOcrDocumentUploadedListener?)

    /**
     * The listener parameter is nullable, so null is accepted by this signature.
     */
    fun registerOnOcrUploadRestartedListener(onOcrUploadRestartedListener: OnOcrUploadRestartedListener?)

    /**
     * The listener parameter is nullable and its type is OnQueueItemAddedListener.
     */
    fun registerOnQueueListener(onQueueItemAddedListener: OnQueueItemAddedListener?)

    /**
     * Executes the document upload
     * @param document the document to upload
     * @param findResponseBefore a before retrieved response about whether to upload or not
     * @return the response call
     */
    suspend fun executeUpload(document: IDocumentWithFields, findResponseBefore: List<DocumentListMetadataWrap>? = null): Call<DocumentUploadResponse>

    /**
     * Prepares a scanned upload
     * @param ocrFileUri
     * @param ocrMetaData
     * @param useRealtime
     * @return the prepared OCR document
     */
    suspend fun prepareScannedUploadDocument(ocrFileUri: Uri,
                                             ocrMetaData: MetadataBase1? = null,
                                             deleteOriginalFile: Boolean,
                                             useRealtime: Boolean? = null): IDocumentWithFields

    /**
     * Prepares a Gallery Upload
     * @param galleryFileUris the picked file uris
     * @param defaultPdfTempFilePath the path where to write the default image-PDF
     */
    suspend fun prepareGalleryUploadDocuments(galleryFileUris: List<Uri>,
                                              defaultPdfTempFilePath: String,
                                              useRealtime: Boolean? = null)

    /**
     * Reads the response from server with document id's existinging, if the ignore exists flag is not set
     * @return the response of the server (list of ids)
     */
    suspend fun getFindResponse(): List<DocumentListMetadataWrap>?

    /**
     * Updates the serverId of a document that was successfully uploaded and already exists locally but was uploaded earlier, so that the result of the Upload is 200 and not failed
     * @param serverIds the errors serverId array to get the documents
     * @return the list of serverIds where the error occurs
     */
    suspend fun updateServerIdDocumentAlreadyExistsLocally(serverIds: List<String>): List<String>
}
