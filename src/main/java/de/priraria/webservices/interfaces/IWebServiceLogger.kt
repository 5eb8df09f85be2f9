/*
 * Logs request and response headers and bodies, and errors as text or exceptions; isLoggingActive
 * reports whether logging is on.
 */
package de.priraria.webservices.interfaces

interface IWebServiceLogger {
    fun logRequest(header: String, content: String)
    fun logResponse(header: String, content: String)
    fun logError(errorString: String)
    fun logError(exception: Exception)
    val isLoggingActive: Boolean
}
