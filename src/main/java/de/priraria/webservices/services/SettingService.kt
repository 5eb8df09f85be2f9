/*
 * Fetches the user's document settings through the document endpoints and logs the request and the
 * response around the suspend call.
 */
package de.priraria.webservices.services

import android.app.Application
import de.priraria.common.DMSUserSettingsResponse
import de.priraria.common.DocumentWebhookResponse
import de.priraria.common.logOpInfo
import de.priraria.webservices.IWebServiceUtil
import retrofit2.Call
import retrofit2.Response

class SettingService(val application: Application, private val webServices: IWebServiceUtil) : ISettingService {

    private var documentUpdateCall: Call<DocumentWebhookResponse>? = null

    override suspend fun getUserSettings(): Response<DMSUserSettingsResponse> = run {
        logOpInfo("${javaClass.simpleName}.getUserSettings()", "REQUEST")
        // The Response is returned unchanged. On an error response body() is null, so the logged
        // status reads null.
        webServices.documentEndpoints.getUserSettings().apply {
            logOpInfo("${javaClass.simpleName}.getUserSettings()", "RESPONSE - isSuccessful = $isSuccessful - status = ${body()?.status}")
        }
    }
}
