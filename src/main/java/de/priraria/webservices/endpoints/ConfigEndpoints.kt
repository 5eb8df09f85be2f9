/*
 * Fetches the app configuration from one path, either as a Call the caller must execute or
 * enqueue, or as a suspending call.
 */
package de.priraria.webservices.endpoints

import de.priraria.webservices.entities.AppConfigResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET

const val APP_CONFIG_GET = "rest/config/getAppConfig"

interface ConfigEndpoints {
    @GET(APP_CONFIG_GET)
    fun getAppConfig(): Call<AppConfigResponse>

    @GET(APP_CONFIG_GET)
    suspend fun getAppConfigSuspend(): Response<AppConfigResponse>
}
