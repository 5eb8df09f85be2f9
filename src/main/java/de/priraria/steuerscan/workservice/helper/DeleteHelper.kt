/*
 * Deletes documents on the server and then from local storage. Single and batch deletes both check
 * connectivity first and call the document service. Local records and their stored data are
 * removed only after a successful response or, for a single document, a not-found error. A failed
 * single delete is retried after a fixed pause until its counter reaches ten.
 */
package de.priraria.steuerscan.workservice.helper

import com.google.gson.Gson

import de.priraria.common.DocumentBatchDeleteResponse
import de.priraria.common.DocumentResponse
import de.priraria.common.DocumentResponseValue
import de.priraria.common.Resource
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.webservices.services.IDocumentService

import kotlinx.coroutines.delay

import retrofit2.Response

internal class DeleteHelper(
    private val documentService: IDocumentService,
    private val dataManager: IDataManager,
    private val onlineHelper: IOnlineHelper,
    private val documentManager: IDocumentManager
) : IDeleteHelper {

    override suspend fun deleteDocuments(documentIds: List<String>) = batchDeleteDocuments(documentIds)

    private suspend fun batchDeleteDocuments(documentIds: List<String>) = executeDeleteDocuments(documentIds)

    /**
     * Server ids are resolved to local records first. The method returns success(true) no matter
     * how many records were found.
     */
    override suspend fun deleteDocumentsFromCache(documentsToDelete: List<String>): Resource<Boolean> {
        val documentsLocalData = documentManager.getDocumentsByServerIds(documentsToDelete)
        deleteDocumentFromCache(documentsLocalData)
        return Resource.success(true)
    }

    private suspend fun deleteDocumentFromCache(documentsToDelete: List<IDocumentWithFields>): Resource<Boolean> {
        // Each record's id and thumbnail path are collected and handed to the data manager before
        // the records themselves are deleted, while those values can still be read from them.
        documentsToDelete.map { documentWithFields ->
            Pair(documentWithFields.id, documentWithFields.overviewThumbnailUriPath)
        }.also { documentInnerDataList ->
            dataManager.deleteDocumentData(documentInnerDataList)
        }
        documentManager.deleteDocuments(documentsToDelete)
        return Resource.success(true)
    }

    override suspend fun deleteDocument(documentId: String) = executeDeleteDocument(documentId)

    /**
     * Actual batch document delete operation
     */
    suspend fun executeDeleteDocuments(documentIds: List<String>): Resource<Response<DocumentBatchDeleteResponse>> {
        onlineHelper.verifyOnline()
        val response = documentService.deleteDocuments(documentIds)
        // On failure, no local copy is touched, so the cache keeps the documents the server still
        // holds.
        if(!response.isSuccessful) {
            return Resource.error(response, "Error deleting documents with id: ${documentIds.joinToString(",")}")
        }
        deleteDocumentsFromCache(documentIds)
        return Resource.success(response)
    }

    /**
     * Actual document delete operation
     */
    suspend fun executeDeleteDocument(documentId: String, retryCounter: Int? = 0): Resource<Response<DocumentResponse>> {
        onlineHelper.verifyOnline()
        val response = documentService.deleteDocument(documentId)
        if(!response.isSuccessful) {
            // A missing or unparsable error body yields null. That skips the not-found branch and
            // falls through to the retry logic.
            val errorResponse = runCatching {
                Gson().fromJson(response.errorBody()?.charStream(), DocumentResponse::class.java)
            }.getOrNull()
            // The document is already gone on the server, so only the local copy is removed
            if(errorResponse?.code == 555 && errorResponse?.error?.errorCode == DocumentResponseValue.DOCUMENT_NOT_FOUND.status) {
                deleteDocumentsFromCache(listOf(documentId))
                return Resource.success(response)
            } else if(retryCounter != null && retryCounter < 10) {
                // The pause is 5000 ms, so using up all ten retries takes at least 50 seconds.
                delay(getDeleteRetryTimeout())
                return retryDeleteDocument(documentId, retryCounter.plus(1))
            }
            return Resource.error(response, "Error deleting documentId $documentId : ${response.code()}")
        }
        deleteDocumentsFromCache(listOf(documentId))
        return Resource.success(response)
    }

    suspend fun retryDeleteDocument(documentId: String, retryCounter: Int?) =
        executeDeleteDocument(documentId, retryCounter)

    fun getDeleteRetryTimeout() : Long {
        return 5000
    }
}
