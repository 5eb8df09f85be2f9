/*
 * Fetches the Android login configuration JSON from a path relative to the base URL. The body may
 * be null.
 */
package de.priraria.webservices.endpoints

import de.priraria.webservices.entities.LoginConfigResponse

import retrofit2.Response
import retrofit2.http.GET

const val LOGIN_CONFIG_GET = "ClientConfig/Scan/Android/appconfig.json"

interface LoginConfigEndpoints {
    @GET(LOGIN_CONFIG_GET)
    suspend fun getLoginConfig(): Response<LoginConfigResponse?>
}
