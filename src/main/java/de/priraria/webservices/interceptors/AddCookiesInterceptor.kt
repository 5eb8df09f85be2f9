package de.priraria.webservices.interceptors

import de.priraria.webservices.interfaces.ICookieHandler
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Dieser Interceptor erweitert den Header um die Cookies, die im CookieHandler gespeichert sind. Es werden alle aktuell
 * gespeicherten cookies hinzugefügt.
 */
class AddCookiesInterceptor(private val cookieHandler: ICookieHandler) : Interceptor {

    /**
     * Each stored cookie is sent as its own "Cookie" header. Any exception sends the original
     * request without cookies, including one thrown by the first proceed call.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val builder: Request.Builder = chain.request().newBuilder()
            for (cookie in cookieHandler.cookies) {
                builder.addHeader("Cookie", cookie)
            }
            chain.proceed(builder.build())
        } catch (e: Exception) {
            chain.proceed(chain.request())
        }
    }
}
