/*
 * Uploads diagnostic logs as a multipart form POST and reports progress through one shared
 * LiveData. sendLogs posts a loading state, then builds subject, an optional ticket, the
 * application id, the content and an optional zip attachment from the provider. It enqueues the
 * request on a fresh OkHttp client, and the asynchronous callback later posts success with the
 * body text or an error. whenSendLogResponse is reused across calls, so observers see each call's
 * states in turn.
 */
package de.priraria.webservices.services

import androidx.lifecycle.MutableLiveData
import de.priraria.common.Resource
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

class LogService : ILogService {

    override fun sendLogs(logInfoProvider: ILogInfoProvider) {

        // postValue is used because the callbacks below run on OkHttp worker threads, not the main
        // thread.
        whenSendLogResponse.postValue(Resource.loading(null))

        val builder = MultipartBody.Builder(MULTIPART_BOUNDARY)
            .setType(MultipartBody.FORM)
            .addFormDataPart("subject", logInfoProvider.getTicketNamePrefix() + logInfoProvider.getVersionName())
            .apply { logInfoProvider.getBuhlTicket()?.let { addFormDataPart("ticket", it) } }
            .addFormDataPart("application", logInfoProvider.getBackendApplicationId())
            .addFormDataPart("content", logInfoProvider.buildContent())
            .apply {
                logInfoProvider.getZipFile()?.run {
                    // A missing zip is skipped, and the upload still goes out without an
                    // attachment.
                    if (exists()) {
                        addFormDataPart("file", name, asRequestBody(null))
                    }
                }
            }

        val request = Request.Builder()
            .header("Content-Type", "multipart/form-data; boundary=$MULTIPART_BOUNDARY")
            // The system property logUpload.url points the upload elsewhere, e.g. at the replacement server in stubs/server.
            .url(System.getProperty("logUpload.url", "https://rest.example/logupload/v1/"))
            .post(builder.build())
            .build()

        val okHttpClient = OkHttpClient()

        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                whenSendLogResponse.postValue(Resource.error(null, e.localizedMessage))
            }

            override fun onResponse(call: Call, response: Response) {
                when {
                    // A successful response without a body is still reported as success, with an
                    // empty string.
                    response.isSuccessful -> whenSendLogResponse.postValue(Resource.success(response.body?.string() ?: ""))
                    else -> { response.close(); whenSendLogResponse.postValue(Resource.error(null, "something went wrong")) }
                }
            }
        })
    }

    companion object {
        const val MULTIPART_BOUNDARY = "---------------------------14737809831466499882746641449"
    }

    override val whenSendLogResponse: MutableLiveData<Resource<String>> = MutableLiveData()
}
