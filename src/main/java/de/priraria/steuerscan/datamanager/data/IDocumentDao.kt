/*
 * Declares the document store: a mutable in-memory list, persistence of lists per anonymous flag,
 * and lookups by filename or id. It also declares transform methods that move a document, found by
 * id, into another state and return it or null. Listeners register through registerForUpdates, and
 * serverOrder is a settable list of strings.
 */
package de.priraria.steuerscan.datamanager.data

import android.net.Uri
import de.priraria.common.MetadataBase1Page
import de.priraria.common.Resource
import de.priraria.domain.Document
import de.priraria.domain.DocumentOcrUploadStatus
import de.priraria.domain.DocumentStatus
import de.priraria.domain.DocumentUploadErrorResponseMessage
import de.priraria.domain.DocumentUploadWebhookStatus

interface IDocumentDao {
    /**
     * A var holding a MutableList, so callers can both reassign the list and edit it in place.
     */
    var allDocuments: MutableList<Document>
    suspend fun persistChanges(newList: List<Document>, isAnonymous: Boolean): Any?
    fun getByFilename(documentFilename: String): Document?
    suspend fun getDefaultUploadDocument(
        overrideName: String?,
        useRealtime: Boolean?,
        pagesMetaData: List<MetadataBase1Page>?
    ): Document?
    fun checkImageNameIsValid(documentFileName: String): Boolean
    suspend fun getAllAnonymousDocuments(): List<Document>?
    suspend fun deleteDocuments(documentsToDelete: List<Document>): Any?
    suspend fun updateDocument(
        updateDocument: Document,
        localUpdateOnly: Boolean,
        isAnonymous: Boolean
    ): Boolean
    suspend fun transformReadingContentsToNeedsVerification(documentId: String): Document?
    suspend fun updateDocumentThumbnail(documentId: String, thumbnailUri: Uri, isAnonymous: Boolean)
    /**
     * Each status argument is nullable, and the result is wrapped in Resource rather than returned
     * as a nullable Document.
     */
    suspend fun updateDocumentStatus(
        documentId: String,
        newStatus: DocumentStatus?,
        ocrUploadStatus: DocumentOcrUploadStatus?,
        webhookStatus: DocumentUploadWebhookStatus?
    ): Resource<Document>
    suspend fun transformUploadDocumentToNoDiskSpaceDocument(docId: String): Document?
    suspend fun transformUploadDocumentToInQueueDocument(docId: String): Document?
    suspend fun transformUploadDocumentToRetryUploadDocument(docId: String): Document?
    suspend fun transformDocumentToMessageDocument(
        docId: String,
        responseMessageUpload: DocumentUploadErrorResponseMessage
    ): Document?
    suspend fun getDocumentPackageForMetaDataLoad(docId: String): List<String>
    /**
     * markDocumentAsGotMetadata defaults to false, so callers that pass only the list get that
     * behaviour.
     */
    suspend fun updateDocumentsFromApiResponse(
        newDocuments: List<Document>,
        markDocumentAsGotMetadata: Boolean = false
    ): Boolean
    suspend fun getById(documentId: String): Document?
    suspend fun transformDownloadDocumentToReadingContents(oldId: String, newId: String): Document?
    fun overrideableDocument(newDocument: Document, oldDocument: Document): Boolean
    suspend fun updateDocumentId(oldId: String, newId: String): Any?
    fun registerForUpdates(listener: IDaoDocumentListener)
    var serverOrder: List<String>
    suspend fun setAllDocumentMetaDataNeeded()
    /**
     * isAnonymous is a nullable Boolean defaulting to false, so null is a separate value that
     * implementers must handle.
     */
    suspend fun loadAllDocuments(isAnonymous: Boolean? = false): List<Document>
    suspend fun clearAllDocuments()
    /**
     * pagesMetaData defaults to null, but isAnonymous has no default, so every caller must choose
     * it.
     */
    suspend fun createNewUploadDocument(
        overrideName: String?,
        isTestcase: Boolean,
        useRealtime: Boolean?,
        pagesMetaData: List<MetadataBase1Page>? = null,
        isAnonymous: Boolean
    ): Document?
    suspend fun migrationLoadAllDocuments(): List<Pair<String, List<Document>>>
    suspend fun verifyDocument(verifyDocument: Document, isAnonymous: Boolean): Boolean
}
