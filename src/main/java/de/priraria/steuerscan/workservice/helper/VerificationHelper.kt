/*
 * Sends a cached document's metadata to the server and updates the local cache based on the reply.
 * The document is loaded from the document manager and rejected if it is missing or has no server
 * id. Otherwise it goes through the document service. On success its altered data is reset and
 * saved back. On a JSON error body with code 555 and the not-found error code, it is removed from
 * the cache. The boolean in an error tells callers whether a retry is pointless.
 */
package de.priraria.steuerscan.workservice.helper

import com.google.gson.Gson

import de.priraria.common.DocumentResponse
import de.priraria.common.DocumentResponseValue
import de.priraria.common.Resource
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.webservices.services.IDocumentService

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VerificationHelper(
    private val documentService: IDocumentService,
    private val onlineHelper: IOnlineHelper,
    private val documentManager: IDocumentManager,
) : IVerificationHelper, KoinComponent {
    /**
     * Resolved through Koin on first use instead of being passed to the constructor.
     */
    private val deleteHelper: IDeleteHelper by inject()

    /**
     * Sends the metadata of the cached document to the server
     *
     * @return success(true) when updated, error(true) when the server no longer knows the document
     * (it is then removed from the cache and must not be retried), error(false) otherwise
     */
    override suspend fun verifyDocument(documentId: String): Resource<out Boolean> {
        // Runs before the cache lookup, so its effect when offline applies to every call.
        onlineHelper.verifyOnline()
        val documentWithFields = documentManager.getDocumentById(documentId) ?: return Resource.error(
            false,
            "No document fond for verify documentId"
        )

        // a document without server id cannot be updated online
        if (!documentWithFields.hasServerId) {
            return Resource.error(
                false,
                "Document has no server Id"
            )
        }
        val response = documentService.updateMetadata(
            documentId, documentWithFields.metaData
        )
        return if (response.isSuccessful) {
            markDocumentAsClean(documentWithFields)
            Resource.success(true)
        } else {
            // A missing, non-JSON or unparsable error body becomes null and ends in error(false).
            val documentResponse: DocumentResponse? = try {
                Gson().fromJson(response.errorBody()?.charStream(), DocumentResponse::class.java)
            } catch (e: Exception) {
                null
            }
            // Only code 555 together with the not-found error code is final; for example, code 555
            // with any other error code still returns error(false).
            if (documentResponse != null && documentResponse.code != null && documentResponse.code == 555) {
                if (documentResponse.error != null && documentResponse.error!!.errorCode == DocumentResponseValue.DOCUMENT_NOT_FOUND.status) {
                    deleteHelper.deleteDocumentsFromCache(listOf(documentId))
                    Resource.success(response)
                    return Resource.error(true, "Do not retry - DOCUMENT_NOT_FOUND")
                }
            }
            Resource.error(false, "")
        }
    }

    /**
     * Does nothing for null; otherwise it resets the altered data and persists the document, so it
     * no longer counts as changed.
     */
    private suspend fun markDocumentAsClean(documentWithFields: IDocumentWithFields?) {
        if (documentWithFields != null) {
            documentWithFields.resetAlteredData()

            documentManager.updateDocuments(listOf(documentWithFields))
        }
    }

}
