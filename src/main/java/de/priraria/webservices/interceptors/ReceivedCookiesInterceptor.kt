/*
 * Passes each request on unchanged, except for the loginWithTmpTicket URL. There, the value
 * findJson returns for loginResult from the Set-Cookie headers replaces the response body, and the
 * status becomes 200.
 */
package de.priraria.webservices.interceptors

import de.priraria.common.extensions.findJson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor für die WebServices
 *
 * creates an interceptor that catches received cookies and fixes them if they contain extra parameters like HttpOnly
 *
 */
internal class ReceivedCookiesInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val id = chain.request().url.toUri().toString()

            var response = chain.proceed(chain.request())

            val mutableList = mutableListOf<String>().apply {
                addAll(response.headers("Set-Cookie"))
            }

            if (id.contains("rest/membership/loginWithTmpTicket")) {
                val loginResult = mutableList.findJson("loginResult")
                if (loginResult != null) {
                    // Keeps only the text before the first ';', which drops cookie attributes such
                    // as HttpOnly.
                    val loginResultFiltered = loginResult.substringBefore(";")
                    val newresponse = response.newBuilder()
                        .body(loginResultFiltered.toResponseBody(null))
                        .code(200).build()

                    // The original is closed because the rebuilt response no longer uses its body.
                    response.close()
                    newresponse?.let { response = it }
                }
            }

            response
        } catch (e: Exception) {
            // Any failure sends the request again, so it may reach the server twice.
            chain.proceed(chain.request())
        }
    }

}
