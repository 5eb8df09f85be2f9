/*
 * Wraps the document endpoints exposed by IWebServiceUtil in one service that logs each request
 * and its outcome through logOpInfo, then hands the raw Retrofit Response or Call back to the
 * caller. Suspend methods run their request and return the finished Response. getDocumentUpdates
 * and uploadDocument instead return a Call that this class never executes, so the caller must
 * execute or enqueue it. The only mutable state is the most recent update Call, which
 * cancelDocumentUpdates can cancel. Upload metadata is serialized to JSON by a private helper
 * before it goes into the multipart request.
 */
package de.priraria.webservices.services

import android.app.Application

import com.google.gson.GsonBuilder

import de.priraria.common.DocumentBatchDeleteResponse
import de.priraria.common.DocumentListMetadata
import de.priraria.common.DocumentListResponse
import de.priraria.common.DocumentListResponseOld
import de.priraria.common.DocumentMetaDataResponse
import de.priraria.common.DocumentResponse
import de.priraria.common.DocumentSingleResponse
import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.common.DocumentUploadResponse
import de.priraria.common.DocumentVerifyResponse
import de.priraria.common.DocumentWebhookResponse
import de.priraria.common.logOpInfo
import de.priraria.common.extensions.addPdfExtensionIfNecessary
import de.priraria.common.extensions.replaceCharactersWithAsterisk
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.endpoints.SearchType
import de.priraria.webservices.entities.FindDocumentRequestData
import de.priraria.webservices.entities.FindExtendDocumentMetaDataRequestData
import de.priraria.webservices.entities.FindExtendDocumentRequestData
import de.priraria.webservices.entities.SortColumn

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Response

import timber.log.Timber

/**
 * No method checks isSuccessful or the body before returning, so handling HTTP errors and null
 * bodies is left entirely to the caller.
 */
class DocumentService(val application: Application, private val webServices: IWebServiceUtil) :
    IDocumentService {

    /**
     * Exposes the same OkHttpClient instance that webServices holds, so anything configured on it
     * there also applies here.
     */
    override val client: OkHttpClient = webServices.okHttpClient

    /**
     * Holds only the latest Call from getDocumentUpdates; each new request overwrites it, so older
     * calls can no longer be cancelled through this field.
     */
    private var documentUpdateCall: Call<DocumentWebhookResponse>? = null

    /**
     * Does nothing if getDocumentUpdates has not been called yet. Otherwise it cancels only the
     * stored Call, and a finished Call is left as it is.
     */
    override fun cancelDocumentUpdates() {
        documentUpdateCall?.let {
            if (it != null) {
                it.cancel()
            }
        }
    }

    /**
     * The returned Call is not started here, so the isExecuted and isCanceled values in the
     * response log reflect the Call before the caller runs it.
     */
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    override fun getDocumentUpdates(
        documentIds: List<String>,
        lastUnixTimestamp: Long
    ): Call<DocumentWebhookResponse> {
        logOpInfo("${javaClass.simpleName}.getDocumentUpdates(documentIds = MutableList<String>, lastUnixTimestamp = Long)", "REQUEST - documentIdsCount = ${documentIds.size} - lastUnixTimestamp = $lastUnixTimestamp")

        val response = webServices.documentHookEndpoints.getWebhookUpdates(documentIds, lastUnixTimestamp)

        // Stored before returning so that a later cancelDocumentUpdates can reach this Call even
        // while the caller is still executing it.
        documentUpdateCall = response

        logOpInfo("${javaClass.simpleName}.getDocumentUpdates(documentIds = MutableList<String>, lastUnixTimestamp = Long)", "RESPONSE - lastUnixTimestamp = $lastUnixTimestamp - isExecuted = ${response.isExecuted} - isCanceled = ${response.isCanceled}")
        return response
    }

    override suspend fun checkForAlreadyUpload(): Response<DocumentListResponseOld> {
        logOpInfo("${javaClass.simpleName}.checkForAlreadyUpload()", "REQUEST")

        // Sends the same fixed request data on every call, with an empty term, the numbers 0 and
        // 1000, a null value and SearchType.ALL, so nothing from the caller shapes this query.
        val response = webServices.documentEndpoints.checkForAlreadyUpload(
            FindDocumentRequestData(
                "",
                0,
                1000,
                null,
                SearchType.ALL.name
            )
        )

        // The entry count is read null-safely, so a failed response with no body logs null instead
        // of throwing.
        logOpInfo(
            "${javaClass.simpleName}.checkForAlreadyUpload()",
            "RESPONSE - isSuccessful = ${response.isSuccessful} - entriesCount = ${response.body()?.entries?.count()}"
        )
        return response
    }

    override suspend fun fetchAllDocumentsFromApi(term: String?): Response<DocumentListResponse> {
        // Every search sends these same three sort columns in this fixed order, each with its flag
        // set to false. Only the term varies between calls.
        val sortColumn = arrayOf(SortColumn("DocumentChecked", false), SortColumn("receiptDate", false), SortColumn("created", false))

        // The term is nullable and is logged only after passing through
        // replaceCharactersWithAsterisk.
        logOpInfo("${javaClass.simpleName}.fetchAllDocumentsFromApi(term = String?)", "REQUEST - term = ${term?.replaceCharactersWithAsterisk()}")

        val response = webServices.documentEndpoints.findDocument(
            FindExtendDocumentRequestData(
                term = term,
                sortColumns = sortColumn,
                searchType = SearchType.ALL.name
            )
        )

        // All counts in this log line are read null-safely from the body, so an unsuccessful
        // response logs nulls for them.
        logOpInfo("${javaClass.simpleName}.fetchAllDocumentsFromApi(term = String?)", "RESPONSE - isSuccessful = ${response.isSuccessful} - statusCode = ${response.body()?.statusCode} - documentReadyIds = ${response.body()?.documentReadyIds?.count()} - pendingDesIds = ${response.body()?.pendingDesIds?.count()} - pendingIndexIds = ${response.body()?.pendingIndexIds?.count()}")
        return response
    }

    override suspend fun fetchDocumentFromApi(documentId: String): Response<DocumentSingleResponse> {
        logOpInfo("${javaClass.simpleName}.fetchDocumentFromApi(documentId = String)", "REQUEST - documentId = $documentId")

        val response = webServices.documentEndpoints.findSingleDocument(
            documentId = documentId
        )

        logOpInfo("${javaClass.simpleName}.fetchDocumentFromApi(documentId = String)", "RESPONSE - documentId = $documentId - isSuccessful = ${response.isSuccessful} - id = ${response.body()?.entry?.id}")
        return response
    }

    /**
     * Sends all ids in a single request instead of one request per document. An empty list is
     * still sent as a request.
     */
    override suspend fun downloadMetaDataPackageFromServer(documentIds: List<String>): Response<DocumentMetaDataResponse> {
        logOpInfo("${javaClass.simpleName}.downloadMetaDataPackageFromServer(documentIds = List<String>)", "REQUEST - documentIdsCount = ${documentIds.size}")

        val response = webServices.documentEndpoints.findDocumentMetaData(
            FindExtendDocumentMetaDataRequestData(
                docIds = documentIds
            )
        )

        logOpInfo("${javaClass.simpleName}.downloadMetaDataPackageFromServer(documentIds = List<String>)", "RESPONSE - documentIdsCount = ${documentIds.size} - isSuccessful = ${response.isSuccessful} - statusCode = ${response.body()?.statusCode} - entriesCount = ${response.body()?.entries?.count()}")
        return response
    }

    override suspend fun deleteDocument(documentId: String): Response<DocumentResponse> {
        logOpInfo("${javaClass.simpleName}.deleteDocument(documentId = String)", "REQUEST - documentId = $documentId")

        val response = webServices.documentEndpoints.deleteDocument(documentId)

        logOpInfo("${javaClass.simpleName}.deleteDocument(documentId = String)", "RESPONSE - documentId = $documentId - isSuccessful = ${response.isSuccessful} - code = ${response.body()?.code} - message = ${response.body()?.message}")
        return response
    }

    override suspend fun deleteDocuments(documentIds: List<String>): Response<DocumentBatchDeleteResponse> {
        // Unlike the other methods, this one logs the full id list rather than a count, so the log
        // line grows with the batch size.
        logOpInfo("${javaClass.simpleName}.deleteDocuments(documentIds = List<String>)", "REQUEST - documentIds = $documentIds")

        val response = webServices.documentEndpoints.deleteDocuments(documentIds)

        // Logs response.code() instead of a body field, so the HTTP status appears in the log even
        // when the body is null.
        logOpInfo("${javaClass.simpleName}.deleteDocuments(documentIds = List<String>)", "RESPONSE - documentIds = $documentIds - isSuccessful = ${response.isSuccessful} - code = ${response.code()} - deleted ids = ${response.body()?.deletedDocumentIds}")
        return response
    }

    /**
     * The nullable documentId is passed to the endpoint unchanged. What the endpoint does with
     * null is decided there, not here.
     */
    override suspend fun getDocumentContent(documentId: String?): Response<ByteArray> {
        logOpInfo("${javaClass.simpleName}.getDocumentContent(documentId = String?)", "REQUEST - documentId = $documentId")

        val response = webServices.documentEndpoints.getDocumentContent(documentId = documentId)

        logOpInfo("${javaClass.simpleName}.getDocumentContent(documentId = String?)", "RESPONSE - documentId = $documentId - isSuccessful = ${response.isSuccessful} - size = ${response.body()?.size}")

        return response
    }

    override fun uploadDocument(
        decryptedByteArray: ByteArray,
        metadataBase1: MetadataBase1?,
        traceId: String,
        documentFileName: String,
        documentMimeType: String,
        isRealtime: Boolean
    ): Call<DocumentUploadResponse> {
        // The document bytes go into the multipart part named "file". If documentMimeType cannot
        // be parsed, toMediaTypeOrNull yields null and the part carries no content type.
        val documentPackage = MultipartBody.Part.createFormData("file", documentFileName, decryptedByteArray.toRequestBody(documentMimeType.toMediaTypeOrNull()))

        // Called before the map is built because it can overwrite appId and creationExpert on the
        // caller's metadataBase1 object.
        val metaDataAsString = getMetadataForDocument(metadataBase1, documentFileName)

        // A LinkedHashMap keeps insertion order, so the parts are added as traceId, then metadata,
        // then analyse in the non-realtime case.
        val requestbody = linkedMapOf<String, RequestBody?>().apply {
            put("traceId", traceId.toRequestBody("text/plain".toMediaTypeOrNull()))
            put("metadata", metaDataAsString.toRequestBody("application/json".toMediaTypeOrNull()))
        }

        // Both branches build the same file part and map. They differ only in the endpoint they
        // call and in whether the analyse flag is added.
        val response = if (isRealtime) {
            Timber.tag("StressTest").d("createDocumentRealtime")
            logOpInfo("${javaClass.simpleName}.uploadDocument(decryptedByteArray = ByteArray, pages = List<MetadataBase1Page>, traceId = String, documentFileName = String, documentMimeType = String, isRealtime = Boolean)", "REQUEST - decryptedByteArraySize = ${decryptedByteArray.size} - pagesCount = ${metadataBase1?.pages?.count()} - traceId = $traceId - documentFileName = $documentFileName - documentMimeType = $documentMimeType - isRealtime = $isRealtime")

            val call = webServices.documentEndpoints.createDocumentRealtime(documentPackage, requestbody)

            logOpInfo("${javaClass.simpleName}.uploadDocument(decryptedByteArray = ByteArray, pages = List<MetadataBase1Page>, traceId = String, documentFileName = String, documentMimeType = String, isRealtime = Boolean)", "RESPONSE - traceId = $traceId - isExecuted = ${call.isExecuted} - isCanceled = ${call.isCanceled}")
            call

        } else {
            // Only the non-realtime upload carries analyse=true; the realtime request leaves this
            // part out entirely.
            requestbody["analyse"] = "true".toRequestBody("text/plain".toMediaTypeOrNull())

            Timber.tag("StressTest").d("createDocument")
            logOpInfo("${javaClass.simpleName}.uploadDocument(decryptedByteArray = ByteArray, pages = List<MetadataBase1Page>, traceId = String, documentFileName = String, documentMimeType = String, isRealtime = Boolean)", "REQUEST - decryptedByteArraySize = ${decryptedByteArray.size} - pagesCount = ${metadataBase1?.pages?.count()} - traceId = $traceId - documentFileName = $documentFileName - documentMimeType = $documentMimeType - isRealtime = $isRealtime")
            // As in the realtime branch, the Call is returned without being run, so the caller
            // decides when to execute it and how to handle the upload result.
            val call = webServices.documentEndpoints.createDocument(documentPackage, requestbody)
            logOpInfo("${javaClass.simpleName}.uploadDocument(decryptedByteArray = ByteArray, pages = List<MetadataBase1Page>, traceId = String, documentFileName = String, documentMimeType = String, isRealtime = Boolean)", "RESPONSE - traceId = $traceId - isExecuted = ${call.isExecuted} - isCanceled = ${call.isCanceled}")
            call
        }
        return response
    }

    override suspend fun updateMetadata(documentId: String, metaData: DocumentUpdateMetadataConvenience): Response<DocumentVerifyResponse> {
        // The log labels the argument "document", but the value logged is the documentId string.
        logOpInfo("${javaClass.simpleName}.updateMetadata(document = Document)", "REQUEST - document = $documentId")

        val response = webServices.documentEndpoints.updateMetadata(
            documentId,
            metaData
        )

        logOpInfo("${javaClass.simpleName}.updateMetadata(document = Document)", "RESPONSE - document = $documentId - isSuccessful = ${response.isSuccessful} - id = ${response.body()?.entry?.id}")
        return response
    }

    /*** Private functions ***/

    private fun getMetadataForDocument(
        metadata: MetadataBase1?,
        documentName: String
    ): String {
        // When metadata is non-null, its appId and creationExpert are overwritten in place. The
        // caller's object therefore changes, and documentName is ignored. When metadata is null, a
        // new MetadataBase1 is built with the same two values, documentName passed through
        // addPdfExtensionIfNecessary, and an empty list.
        val documentListMetadata = DocumentListMetadata()
        metadata?.apply {
            appId = "STEUER_SCAN_ANDROID"
            creationExpert = "Steuer"
        }
        val metaBase =
            metadata ?: MetadataBase1("Steuer", "STEUER_SCAN_ANDROID", documentName.addPdfExtensionIfNecessary(), emptyList())
        documentListMetadata.base1 = metaBase

        // Only fields marked with Gson's @Expose annotation are written, so any field of
        // DocumentListMetadata or MetadataBase1 without it is left out of the uploaded JSON.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val metaDataAsString = gson.toJson(documentListMetadata)
        return metaDataAsString ?: ""
    }

}
