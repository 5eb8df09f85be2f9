/*
 * Holds the session as a raw JSON string and reads the buhlTicket field from it on demand. Each
 * accessor parses the string afresh, logs any parse failure through Timber and falls back to a
 * default instead of throwing. The ticket helpers first require the text to start with '{' and end
 * with '}'.
 */
package de.priraria.webservices

import de.priraria.webservices.interfaces.ISessionHandler

import org.json.JSONObject

import timber.log.Timber

class SessionHandler : ISessionHandler {

    private var sessionJson: String = "{}"

    override var session: String
        get() {
        // remove escaping from forward slashes
        try {
            // Reading session rewrites the stored string: appId and appSecret are added or
            // overwritten, so the default {} comes back with just those two keys, and escaped
            // slashes are unescaped. On a parse error the stored text is returned unchanged.
            val json = JSONObject(sessionJson).apply {
                put("appId", "YOUR_APP_ID")
                put("appSecret", "YOUR_APP_SECRET")
            }
            sessionJson = json.toString().replace("\\/", "/")
        } catch (e: Exception) {
            Timber.e(e)
        }
        return sessionJson
    }

        set(session) {
        sessionJson = session
    }

    override fun resetSession() {
        session = "{}"
    }

    override fun clearSessionId(): Boolean {
        try {
            if (sessionJson.startsWith("{") && sessionJson.endsWith("}")) {
                val sessionObject = JSONObject(sessionJson)
                if (!sessionObject.isNull("buhlTicket")) {
                    sessionObject.remove("buhlTicket")
                    sessionJson = sessionObject.toString()
                }
                // Returns true for any parsable object, whether or not a ticket was present.
                return true
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return false
    }

    override fun hasSessionId(): Boolean {
        try {
            if (sessionJson.startsWith("{") && sessionJson.endsWith("}")) {
                val sessionObject = JSONObject(sessionJson)
                if (!sessionObject.isNull("buhlTicket")) {
                    val buhlTicket = sessionObject.getString("buhlTicket")
                    if (buhlTicket.isNotEmpty()) return true
                }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }

        return false
    }

    override val buhlTicket: String get() {
        try {
            if (sessionJson.startsWith("{") && sessionJson.endsWith("}")) {
                val sessionObject = JSONObject(sessionJson)
                if (!sessionObject.isNull("buhlTicket")) {
                    return sessionObject.getString("buhlTicket")
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return ""
    }

    override val isLoggedIn: Boolean get() {
        return false
    }
}
