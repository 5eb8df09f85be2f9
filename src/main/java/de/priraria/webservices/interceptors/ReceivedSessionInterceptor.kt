package de.priraria.webservices.interceptors

import de.priraria.common.extensions.findJson
import de.priraria.webservices.interfaces.ISessionHandler
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor für die WebServices
 *
 * creates an interceptor that reads the received rest state and passes it on as the new session
 *
 * @param sessionHandler the webservice will notify handler about a new session
 * @see ISessionHandler
 */
internal class ReceivedSessionInterceptor(
    private val sessionHandler: ISessionHandler
) : IReceivedSessionInterceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val id = chain.request().url.toUri().toString()

            val response: Response
            // For the ticket login, reststate is read from the Set-Cookie values and copied into a
            // reststate header, so the shared step below picks it up.
            if (id.contains("rest/membership/loginWithTmpTicket")) {
                val res = chain.proceed(chain.request())
                var reststate = res.headers.values("Set-Cookie").findJson(REST_STATE)
                if (reststate != null) {
                    val newresponse =
                        res.newBuilder().addHeader(REST_STATE, reststate).build()
                    response = newresponse ?: res
                } else {
                    response = res
                }
            } else {
                response = chain.proceed(chain.request())
            }

            // Every reststate header value is handed to the handler in header order. A response
            // without one leaves the session untouched.
            val sessions = response.headers(REST_STATE)
            if (sessions.isNotEmpty()) {
                sessions.forEach {
                    sessionHandler.session = it
                }
            }
            response
        } catch (e: Exception) {
            chain.proceed(chain.request())
        }
    }

    companion object {
        private const val REST_STATE = "reststate"
    }
}
