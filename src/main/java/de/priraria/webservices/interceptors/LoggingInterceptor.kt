/*
 * Logs each outgoing request and its response through the given logger, masking the values of the
 * words in FILTERWORDS. The request body is copied into a buffer for logging and the call
 * proceeds. The response body is then read into memory so it can be logged and reattached to a
 * rebuilt response. Multipart and octet-stream bodies are logged as a fixed placeholder, and the
 * whole interception runs inside runBlocking on the calling thread.
 */
package de.priraria.webservices.interceptors

import android.text.TextUtils
import de.priraria.webservices.interfaces.IWebServiceLogger
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * Interceptor für die WebServices
 *
 * creates an interceptor that prints requests and responses
 *
 * @param webServiceLogger logger for the WebServices
 */
internal class LoggingInterceptor(private val webServiceLogger: IWebServiceLogger) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return runBlocking {
            var response: Response? = null
            try {
                // Write
                val request = chain.request()
                // The start time is taken before the request is logged, so the logged duration
                // covers that logging and the network call but not reading the response body.
                val t1 = System.nanoTime()

                val id = request.url
                val buffer = Buffer()
                // With no body the buffer stays empty and the logged body is an empty string.
                request.body?.writeTo(buffer)
                // Only a body whose type/subtype equals one of these two media types, ignoring
                // parameters, is logged as a placeholder instead of as text.
                var binary =
                    request.body?.contentType()?.let { "${it.type}/${it.subtype}" }.let { it == "multipart/form-data" || it == "application/octet-stream" }


                if (!binary) {
                    webServiceLogger.logRequest(
                        String.format("--> Sending request %s on %s%n%s",
                            id,
                            chain.connection(),
                            request.headers),
                        removeForbidden(buffer.readByteArray())
                    )
                } else {
                    webServiceLogger.logRequest(
                        String.format("--> Sending request %s on %s%n%s",
                            id,
                            chain.connection(),
                            request.headers),
                        "Multipart body (binary data)")

                }


                val res = chain.proceed(request)
                response = res


                // READ RESPONSE
                val t2 = System.nanoTime()
                val contentType = res.body?.contentType()
                // bytes() reads and consumes the whole body, which is why a fresh body is built
                // from this copy; a missing body becomes an empty array.
                val content = res.body?.bytes() ?: byteArrayOf()
                val responseBody: ResponseBody =
                    content.toResponseBody(contentType)

                // RESPONSE LOGGER
                binary =
                    res.body?.contentType() == "multipart/form-data".toMediaType() || res.body?.contentType() == "application/octet-stream".toMediaType()
                // Unlike the request check, this compares complete MediaType values, so a response
                // type that carries parameters such as a charset is not treated as binary.
                if (!binary) {
                    webServiceLogger.logResponse(
                        String.format("<-- Received response for %s in %.1fms%n%s",
                            res.request.url,
                            (t2 - t1) / 1e6,
                            res.headers),
                        removeForbidden(content)
                    )
                } else {
                    webServiceLogger.logResponse(
                        String.format("<-- Received response for %s in %.1fms%n%s",
                            res.request.url,
                            (t2 - t1) / 1e6,
                            res.headers),
                        "Multipart body (binary data)")
                }

                // Returns a copy carrying the buffered body so that callers further out can still
                // read it.
                res.newBuilder()
                    .body(responseBody)
                    .build()
            } catch (e: Exception) {
                // If the request was already sent, its response is closed and the exception is
                // rethrown; otherwise the original request is proceeded without logging.
                response?.let {
                    it.body?.close()
                    throw e
                }
                // This also covers an exception thrown by chain.proceed above, in which case the
                // request is sent a second time.
                chain.proceed(chain.request())
            }
        }
    }

    /**
     * Decodes with the platform default charset and masks each filter word's value in query-style
     * and JSON forms; matching is case-sensitive, so only the listed spellings are caught.
     */
    private fun removeForbidden(js: ByteArray): String {
        var js_buffer = String(js)

        FILTERWORDS.filter { !TextUtils.isEmpty(js_buffer) && !TextUtils.isEmpty(it) }.forEach {
            // Without a multiline flag, $ is the end of the text, so 'user=a&password=secret'
            // becomes 'user=a&password=*****'.
            val regex1 = "$it=.*?$"
            val regex3 = it + "=.*?\\p{Punct}"

            // Masks a JSON string value, e.g. "password":"abc" becomes "password":"*****".
            val regex4 = "\"$it\":\".*?\""
            // These two cover key/value objects in either field order, and both replacements write
            // the pair with Value first and Key second.
            val regex4b = "\"Value\":\".*?\",\"Key\":\"$it\""
            val regex4c = "\"Key\":\"$it\",\"Value\":\".*?\""


            js_buffer = js_buffer.replace(Regex(regex1), "$it=*****")
            js_buffer = js_buffer.replace(Regex(regex3), "$it=*****")

            js_buffer = js_buffer.replace(Regex(regex4), "\"$it\":\"*****\"")
            js_buffer = js_buffer.replace(Regex(regex4b),
                "\"Value\":\"******\",\"Key\":\"$it\"")
            js_buffer = js_buffer.replace(Regex(regex4c),
                "\"Value\":\"******\",\"Key\":\"$it\"")
        }

        return js_buffer
    }
}
