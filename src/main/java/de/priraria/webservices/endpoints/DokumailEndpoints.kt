/*
 * Declares suspending calls to read and register the Dokumail user and to list, add and remove
 * allowlist entries. Every write answers with a session result.
 */
package de.priraria.webservices.endpoints

import de.priraria.common.SessionResultResponse
import de.priraria.webservices.entities.DokumailUserResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

const val WHITE_LIST = "rest/dokumail/whitelist"
const val USER = "rest/dokumail/user"

interface DokumailEndpoints {
    @GET(USER)
    suspend fun getUser(): Response<DokumailUserResponse>

    @POST(USER)
    suspend fun postUser(): Response<SessionResultResponse>

    @GET(WHITE_LIST)
    suspend fun getAllowlist(): Response<List<String?>?>

    /**
     * The header labels the plain string body as JSON content.
     */
    @Headers("Content-Type: application/json")
    @POST(WHITE_LIST)
    suspend fun postAllowlist(@Body body: String?): Response<SessionResultResponse>

    /**
     * The hash is URL-encoded into the path, so each call removes one entry.
     */
    @DELETE("$WHITE_LIST/{hash}")
    suspend fun deleteAllowlist(@Path("hash") hash: String?): Response<SessionResultResponse>
}
