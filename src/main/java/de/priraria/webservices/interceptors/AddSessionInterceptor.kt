/*
 * Attaches a reststate header holding the session JSON from the session handler, rewritten per
 * request. For a logged-in user's sessionKeepAlive call, the validateTicket flag ends up true. On
 * other calls it is set false when no buhlTicket is present, and a loginWithTicket call has its
 * ticket blanked first. Module versions are added under moduleVersions. Building the header is
 * tried twice, and if both attempts throw, the request is sent without it.
 */
package de.priraria.webservices.interceptors

import android.text.TextUtils
import de.priraria.webservices.ServerModules
import de.priraria.webservices.interfaces.ISessionHandler
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

class AddSessionInterceptor(private val sessionHandler: ISessionHandler) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val builder: Request.Builder = chain.request().newBuilder()
            builder.addHeader("reststate", getRestSate(chain.request()))
            return chain.proceed(builder.build())
        } catch (e: Exception) {
            try {
                Timber.tag("AddSessionInterceptor").e("inner Exception: $e")
                val builder: Request.Builder = chain.request().newBuilder()

                builder.addHeader("reststate", getRestSate(chain.request()))
                return chain.proceed(builder.build())
            } catch (e: Exception) {
                // Fallback: Request ohne RestState senden
            }
        }
        return chain.proceed(chain.request())
    }

    /**
     * The flag is changed by plain text replacement of the exact VALIDATE_TICKET strings, so it
     * only matches JSON written with no space after the colon.
     */
    private fun getRestSate(request: Request): String {
        val url: String = request.url.toUri().toString()
        var restSate: String = this.sessionHandler.session

        // Bei einem sessionKeepAlive-Request eines eingeloggten Nutzers soll das Ticket validiert werden
        if (this.sessionHandler.isLoggedIn && url.contains("rest/customer/sessionKeepAlive") && restSate.length > 0) {
            restSate = restSate.replace(
                VALIDATE_TICKET_FALSE,
                VALIDATE_TICKET_TRUE
            )
        }
        if (url.contains("rest/membership/loginWithTicket")) {
            // Wenn es sich um einen Login-Request mit Ticket handelt, muss der RestState geupdatet werden, ohne dass das
            // bestehende Ticket mitgesendet wird
            try {
                val jsonObject: JSONObject = JSONObject(restSate)
                // Only a non-null ticket is blanked, and the resulting empty string then makes the
                // next check set validateTicket to false.
                if (!jsonObject.isNull("buhlTicket")) {
                    jsonObject.put("buhlTicket", "")
                    restSate = jsonObject.toString()
                }
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
        try {
            // Ohne Ticket wird das Flag "validateTicket" auf false gesetzt
            val jsonObject: JSONObject = JSONObject(restSate)
            // A missing, JSON-null or empty buhlTicket all count as having no ticket.
            if (jsonObject.isNull("buhlTicket") || TextUtils.isEmpty(jsonObject.getString("buhlTicket"))) {
                restSate = restSate.replace(
                    VALIDATE_TICKET_TRUE,
                    VALIDATE_TICKET_FALSE
                )
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }

        // Wir ergänzen die restState-Anfrage um die aktuellen Modulversionen.
        val jsonObject: JSONObject = JSONObject(restSate)
        val versions: JSONObject = JSONObject()
        for (module: ServerModules in ServerModules.values()) {
            // Each module adds its name mapped to its version as a string; for example, version 3
            // becomes "3".
            versions.put(module.name, module.version.toString())
        }
        jsonObject.put("moduleVersions", versions)
        restSate = jsonObject.toString()
        // This repeats the first replacement because the ticket check may have set the flag false,
        // so a logged-in keep-alive ends with true even without a ticket.
        return if (this.sessionHandler.isLoggedIn && url.contains("rest/customer/sessionKeepAlive")) {
            restSate.replace(VALIDATE_TICKET_FALSE, VALIDATE_TICKET_TRUE)
        } else {
            restSate
        }
    }
}
