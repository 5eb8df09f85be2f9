package de.priraria.webservices.services

import de.priraria.common.DocumentBatchDeleteResponse
import de.priraria.common.DocumentListResponse
import de.priraria.common.DocumentListResponseOld
import de.priraria.common.DocumentMetaDataResponse
import de.priraria.common.DocumentResponse
import de.priraria.common.DocumentSingleResponse
import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.common.DocumentUploadResponse
import de.priraria.common.DocumentVerifyResponse
import de.priraria.common.DocumentWebhookResponse
import de.priraria.scanner.core.entities.MetadataBase1
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

/**
 * Suspend members return the finished Response. uploadDocument and getDocumentUpdates instead
 * return a Call, which the caller executes or enqueues.
 */
interface IDocumentService {
    //TODO: Needs to be deleted after we get a usable traceId from the server
    @Deprecated(message = "Needs to be deleted after we get a usable traceId from the server")
    suspend fun checkForAlreadyUpload(): Response<DocumentListResponseOld>
    suspend fun fetchAllDocumentsFromApi(term: String? = null): Response<DocumentListResponse>
    suspend fun fetchDocumentFromApi(documentId: String): Response<DocumentSingleResponse>
    /**
     * The whole document content is held in memory as one ByteArray.
     */
    suspend fun getDocumentContent(documentId: String?): Response<ByteArray>
    val client: OkHttpClient
    suspend fun deleteDocument(documentId: String): Response<DocumentResponse>
    /**
     * Batch form of deleteDocument, with one response for the whole id list.
     */
    suspend fun deleteDocuments(documentIds: List<String>): Response<DocumentBatchDeleteResponse>
    suspend fun updateMetadata(
        documentId: String,
        metaData: DocumentUpdateMetadataConvenience
    ): Response<DocumentVerifyResponse>
    /**
     * Upload a document & metadata to the server
     * @param decryptedByteArray: The document as a ByteArray
     * @param metadataBase1: The metadata
     * @param traceId: The traceId of the upload
     */
    fun uploadDocument(
        pdfFileAsByteArray: ByteArray, metadata: MetadataBase1?,
        docId: String, docName: String, docMimeType: String, isRealtime: Boolean
    ): Call<DocumentUploadResponse>
    /**
     * Requests a batch of documents based on their IDs and mutation status
     * @param documentIds list of documents IDs that we want to request from the server
     * @param lastUnixTimestamp timestamp, from when on we want the documents
     * @return DocumentWebhookResponse including the affected data sets / documents with their mutation status
     */
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun getDocumentUpdates(
        documentIds: List<String>,
        lastUnixTimestamp: Long
    ): Call<DocumentWebhookResponse>

    fun cancelDocumentUpdates()

    /**
     * Fetches metadata for several documents in a single request.
     */
    suspend fun downloadMetaDataPackageFromServer(documentIds: List<String>): Response<DocumentMetaDataResponse>
}
