/*
 * Adds client identification headers to each outgoing request. These are accept headers, plus a
 * user agent and client id built from the config handler's app name and version and the Android
 * release and device model. Unless the mode is SERVER, the membership mode name is also sent under
 * two header keys. If building the headers throws, the request still goes on without any of them,
 * and an outer catch sends the plain request as a last resort.
 */
package de.priraria.webservices.interceptors

import android.os.Build
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.interfaces.IConfigHandler
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Dieser Interceptor erweitert den Header um entsprechende Header Fields. Es werden unter anderem Daten wie die App-Version oder
 * der Name des Betriebssystems hinzugefügt.
 */
class AddHeadersInterceptor(
        private val configHandler: IConfigHandler,
        var membershipMode: MembershipMode
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val builder: Request.Builder = chain.request().newBuilder()
            try {
                val headers: MutableMap<String, String> = HashMap()
                headers["Accept"] = "*/*"
                headers["Accept-Language"] = "en-us"
                // For app name A, version 1.2, Android 13 and model M, this gives "A/1.2/Android
                // 13/M", and clientId becomes "A-Android 1.2".
                headers["User-Agent"] = configHandler.appName + "/" + configHandler.versionName + "/Android " + Build.VERSION.RELEASE + "/" + Build.MODEL
                headers["clientId"] = configHandler.appName + "-Android " + configHandler.versionName
                // membershipMode is a var, so a change applies from the next intercepted request,
                // and SERVER sends neither mode header.
                if (membershipMode != MembershipMode.SERVER) {
                    headers["membershipMode"] = membershipMode.name
                    headers["dmsMode"] = membershipMode.name
                }
                // addHeader appends rather than replaces, so a header of the same name already on
                // the request is kept alongside the new one.
                for ((key, value) in headers) {
                    builder.addHeader(key, value)
                }
                // Für alle übermittelten Requests/Antworten soll kein Content-Encoding verwendet werden
                builder.addHeader("Accept-Encoding", "identity")
                chain.proceed(builder.build())
            } catch (e: Exception) {
                Timber.tag("AddHeaderInterceptor").e("inner Exception: $e")
                // A fresh builder over the untouched request yields the original headers, dropping
                // everything added above.
                chain.proceed(chain.request().newBuilder().build())
            }
        } catch (e: Exception) {
            Timber.tag("AddHeaderInterceptor").e("outer Exception: $e")
            chain.proceed(chain.request())
        }
    }
}
