package de.priraria.webservices.interfaces

/**
 * Timeouts, server errors and client errors each get their own hook.
 */
interface IWebServiceErrorHandler {
    /**
     * @param httpException exception
     * @return true if the exception was handled by this method fully
     */
    fun handleError(httpException: Exception): Boolean
    fun onTimeoutError()
    fun onUnexpectedServerError(httpException: Exception)
    fun onUnexpectedClientError(httpException: Exception)
}
