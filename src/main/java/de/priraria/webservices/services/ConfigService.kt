/*
 * Requests the app configuration asynchronously and publishes the outcome through
 * whenAppConfigChanged instead of returning it. getAppConfig only enqueues the call. Retrofit
 * later calls onResponse or onFailure, and each pushes a Resource into the private
 * MutableLiveData. Observers of the read-only LiveData see each result, so they should subscribe
 * before calling getAppConfig.
 */
package de.priraria.webservices.services

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.Resource
import de.priraria.common.logOpInfo
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.entities.AppConfigResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConfigService(val application: Application, private val webServices: IWebServiceUtil) : IConfigService {

    private val _whenAppConfigChanged: MutableLiveData<Resource<AppConfigResponse>> = MutableLiveData()
    override val whenAppConfigChanged: LiveData<Resource<AppConfigResponse>> = _whenAppConfigChanged

    override fun getAppConfig() {
        logOpInfo("${javaClass.simpleName}.getAppConfig()", "REQUEST")
        val call: Call<AppConfigResponse> = webServices.configEndpoints.getAppConfig()
        call.enqueue(object : Callback<AppConfigResponse> {
            override fun onResponse(call: Call<AppConfigResponse>, response: Response<AppConfigResponse>) {
                // Every HTTP response is published as success, whatever its status code, carrying
                // the parsed body. Retrofit leaves that body null for non-2xx codes, so observers
                // must handle a null value.
                _whenAppConfigChanged.value = Resource.success(response.body())
                logOpInfo(
                    "${javaClass.simpleName}.getAppConfig()",
                    "RESPONSE - isSuccessful = ${response.isSuccessful} - startupInfo = ${response.body()?.androidApp?.startupInfo}"
                )
            }

            override fun onFailure(call: Call<AppConfigResponse>, t: Throwable) {
                // postValue is used here because it can be called from any thread; the update
                // reaches observers later on the main thread.
                _whenAppConfigChanged.postValue(
                    Resource.error(
                        null,
                        t.localizedMessage ?: "Unlocalized Error Message"
                    )
                )
                logOpInfo(
                    "${javaClass.simpleName}.getAppConfig()",
                    "FAILURE - error = ${t.localizedMessage ?: "Unlocalized Error Message"}"
                )
            }
        })
    }
}
