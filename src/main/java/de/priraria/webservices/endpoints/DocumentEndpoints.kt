/*
 * Declares the Retrofit calls for document management: finding documents through request bodies,
 * uploading files as multipart requests, fetching one document, its binary content or its
 * metadata, updating metadata, deleting one or many documents and reading user settings. The two
 * upload calls return Call objects that the caller must execute or enqueue. The others suspend and
 * return a Response, so a non-2xx status shows up in that Response instead of being thrown.
 * Reading content as Response<ByteArray> needs a converter factory that yields ByteArray, as
 * ByteArrayConverter does.
 */
package de.priraria.webservices.endpoints

import de.priraria.common.DMSUserSettingsResponse
import de.priraria.common.DocumentBatchDeleteResponse
import de.priraria.common.DocumentListResponse
import de.priraria.common.DocumentListResponseOld
import de.priraria.common.DocumentMetaDataResponse
import de.priraria.common.DocumentResponse
import de.priraria.common.DocumentSingleResponse
import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.common.DocumentUploadResponse
import de.priraria.common.DocumentVerifyResponse
import de.priraria.webservices.entities.FindDocumentRequestData
import de.priraria.webservices.entities.FindExtendDocumentMetaDataRequestData
import de.priraria.webservices.entities.FindExtendDocumentRequestData

import java.util.LinkedHashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

const val DOCUMENT_UPLOAD = "rest/dms/documents"
const val DOCUMENT_UPLOAD_REALTIME = "rest/dms/documents/realtime"
const val DOCUMENT_DELETE = "rest/dms/documents/{DocumentId}"
const val DOCUMENTS_DELETE = "rest/dms/documents/batch"
const val DOCUMENT_FIND_SINGLE = "rest/dms/documents/{id}"
const val DOCUMENT_FIND_OLD = "rest/dms/documents/find"
const val DOCUMENT_FIND_EXTEND = "rest/dms/documents/findExtend"
const val DOCUMENT_FIND_EXTEND_META_DATA = "rest/dms/documents/metadata"
const val DOCUMENT_CONTENT = "rest/dms/documents/{DocumentId}/content"
const val USER_SETTINGS = "rest/dms/userSettings"
const val DOCUMENT_VERIFY = "rest/dms/documents/{DocumentId}/metadata/properties"

interface DocumentEndpoints {
    /**
     * Posts to the older find path and answers with the older list response type.
     */
    @POST(DOCUMENT_FIND_OLD)
    @Deprecated("Needs to be deleted after we get a usable traceId from the server")
    suspend fun checkForAlreadyUpload(@Body findDocumentRequestData: FindDocumentRequestData?): Response<DocumentListResponseOld>

    @Multipart
    @POST(DOCUMENT_UPLOAD)
    fun createDocument(@Part file: MultipartBody.Part, @PartMap partMap: LinkedHashMap<String, RequestBody?>?): Call<DocumentUploadResponse>

    @Multipart
    @POST(DOCUMENT_UPLOAD_REALTIME)
    fun createDocumentRealtime(@Part file: MultipartBody.Part, @PartMap partMap: LinkedHashMap<String, RequestBody?>?): Call<DocumentUploadResponse>

    @DELETE(DOCUMENT_DELETE)
    suspend fun deleteDocument(@Path("DocumentId") documentId: String?): Response<DocumentResponse>

    /**
     * Each id in the list becomes its own id query parameter, for example [a, b] gives ?id=a&id=b,
     * and a null list adds none.
     */
    @DELETE(DOCUMENTS_DELETE)
    suspend fun deleteDocuments(@Query("id") id: List<String>?): Response<DocumentBatchDeleteResponse>

    @POST(DOCUMENT_FIND_EXTEND)
    suspend fun findDocument(@Body findExtendDocumentRequestData: FindExtendDocumentRequestData?): Response<DocumentListResponse>

    @POST(DOCUMENT_FIND_EXTEND_META_DATA)
    suspend fun findDocumentMetaData(@Body body: FindExtendDocumentMetaDataRequestData?): Response<DocumentMetaDataResponse>

    @GET(DOCUMENT_FIND_SINGLE)
    suspend fun findSingleDocument(@Path("id") documentId: String?): Response<DocumentSingleResponse>

    /**
     * If the caller leaves out mimeType, the default asks for PDF. Passing null instead drops the
     * query parameter altogether.
     */
    @GET(DOCUMENT_CONTENT)
    suspend fun getDocumentContent(@Path("DocumentId") documentId: String?, @Query("mimeType") mimeType: String? = "application/pdf"): Response<ByteArray>

    @GET(USER_SETTINGS)
    suspend fun getUserSettings(): Response<DMSUserSettingsResponse>

    /**
     * Sends the body with PUT to the metadata-properties path of the given document. Unlike the
     * other parameters here, the body cannot be null.
     */
    @PUT(DOCUMENT_VERIFY)
    suspend fun updateMetadata(@Path("DocumentId") documentId: String?, @Body body: DocumentUpdateMetadataConvenience): Response<DocumentVerifyResponse>
}
