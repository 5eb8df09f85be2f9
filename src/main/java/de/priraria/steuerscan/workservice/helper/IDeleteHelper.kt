/*
 * Declares deletion of one document or a batch, each returning the wrapped Retrofit response, plus
 * removal of listed documents from the cache reported as a Boolean resource.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.DocumentBatchDeleteResponse
import de.priraria.common.DocumentResponse
import de.priraria.common.Resource
import retrofit2.Response

interface IDeleteHelper {

    suspend fun deleteDocument(documentId: String): Resource<Response<DocumentResponse>>

    suspend fun deleteDocuments(documentIds: List<String>): Resource<Response<DocumentBatchDeleteResponse>>

    suspend fun deleteDocumentsFromCache(documentsToDelete: List<String>): Resource<Boolean>

}
