/*
 * Holds the session string, login state and ticket value, with calls to reset the session or clear
 * its id.
 */
package de.priraria.webservices.interfaces

interface ISessionHandler {
    var session: String
    fun resetSession()
    fun hasSessionId(): Boolean
    fun clearSessionId(): Boolean
    val isLoggedIn: Boolean
    val buhlTicket: String

    companion object {
        const val APP_ID = "YOUR_APP_ID"
        const val APP_SECRET = "YOUR_APP_SECRET"
    }
}
