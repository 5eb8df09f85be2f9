/*
 * Declares the document store the app works through: a live list of all documents, lookups by
 * local id, trace id or server id, status changes across upload, webhook and metadata phases, and
 * bulk insert, update and delete. Every member except allDocuments and isAnonymous is a suspend
 * function, so callers need a coroutine to use them.
 */
package de.priraria.steuerscan.db

import androidx.lifecycle.MediatorLiveData
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDocumentManager {
    /**
     * Exposed as LiveData rather than a suspend call, so screens can observe changes instead of
     * polling getAllDocuments.
     */
    val allDocuments: MediatorLiveData<List<IDocumentWithFields>>
    suspend fun adjustStatusToProcessedIfNecessary(document: IDocumentWithFields)
    suspend fun deleteDocuments(documents: List<IDocumentWithFields>)
    suspend fun deleteAllDocuments()
    suspend fun getAllDocuments(): List<IDocumentWithFields>
    suspend fun getDocumentById(documentId: String): IDocumentWithFields?
    suspend fun getDocumentByTraceId(documentId: String): IDocumentWithFields?
    suspend fun getDocumentIdsMarkedAsDeleted(): List<String>?
    suspend fun getDocumentsByServerIds(serverList: List<String>): List<IDocumentWithFields>
    suspend fun getDocumentPackageForMetaDataLoad(startingDocumentId: String): List<String>
    suspend fun getNoDiscSpaceLeftDocuments(): List<IDocumentWithFields>
    suspend fun getUnfinishedUpdateMetaData(): List<IDocumentWithFields>
    suspend fun getUnfinishedUploadDocuments(): List<IDocumentWithFields>
    suspend fun insertDocuments(documents: List<IDocumentWithFields>)
    suspend fun updateDocument(document: IDocumentWithFields)
    suspend fun updateDocuments(documents: List<IDocumentWithFields>)
    /**
     * The three status arguments default to null, so a caller can pass only the ones it names; the
     * overload below takes the id string instead of the entity.
     */
    suspend fun updateDocumentStatus(document: Document, newStatus: DocumentStatus? = null, uploadStatus: DocumentUploadStatus? = null, webhookStatus: DocumentUploadWebhookStatus? = null)
    suspend fun updateDocumentStatus(documentId: String, newStatus: DocumentStatus? = null, uploadStatus: DocumentUploadStatus? = null, webhookStatus: DocumentUploadWebhookStatus? = null)
    suspend fun updateMetaDataFromApi(metaData: List<DocumentListMetadataWrap>, packagedIds: List<String>)
    suspend fun updateServerIdByDocName(serverId: String, fileName: String?): Boolean
    suspend fun fixDocumentStatus()
    /**
     * All three inputs are nullable; the caller gets the document back directly.
     */
    suspend fun createNewDocumentForUpload(
        overrideName: String?,
        useRealtime: Boolean?,
        pagesMetaData: MetadataBase1?
    ): IDocumentWithFields
    suspend fun filterIdsWithLocalCopyOfDocuments(serverIds: List<String>): List<String>
    /**
     * Receives server ids from the API already split into three separate lists.
     */
    suspend fun insertDocumentIdFromApi(
        documentReadyIds: List<String>,
        pendingIndexIds: List<String>,
        pendingDesIds: List<String>
    )
    suspend fun markDocumentAsClean(documentId: String)
    suspend fun markDocumentsAsDeleted(serverIds: List<String>)
    suspend fun metaDataLoadingFailed(serverIds: List<String>)
    suspend fun transferAnonymousDocumentsToUser(): Int
    /**
     * Overloaded like updateDocumentStatus: one form takes the Document entity, the other its id,
     * and the response message may be null.
     */
    suspend fun transformDocumentToMessageDocument(
        document: Document,
        responseMessageUpload: DocumentUploadErrorResponseMessage?
    )
    suspend fun transformDocumentToMessageDocument(
        documentId: String,
        responseMessageUpload: DocumentUploadErrorResponseMessage?
    )
    suspend fun transformReadingContentsToNeedsVerification(documentId: String)
    suspend fun transformUploadingDocumentToReadingContents(
        document: IDocumentWithFields,
        serverId: String
    ): IDocumentWithFields
    /**
     * A plain function, not suspend, so unlike the rest it can be called outside a coroutine.
     */
    fun isAnonymous(): Boolean
}
