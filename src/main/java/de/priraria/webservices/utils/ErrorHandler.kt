/*
 * Routes exceptions from web calls to an error handler and a logger. HTTP errors are logged with
 * their code and error body, then offered to the handler's handleError, and are dispatched by
 * status range only when that returns false. Timeouts go to the timeout callback, and every other
 * exception is only logged.
 */
package de.priraria.webservices.utils

import de.priraria.webservices.interfaces.IWebServiceErrorHandler
import de.priraria.webservices.interfaces.IWebServiceLogger

import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

import retrofit2.HttpException

@Suppress("unused")
internal class ErrorHandler(
    private val webServiceErrorHandler: IWebServiceErrorHandler,
    private val webServiceLogger: IWebServiceLogger
) {

    @Throws(IOException::class)
    fun handleException(exception: Exception) {
        when (exception) {
            is HttpException -> {
                handleHttpException(exception)
            }
            is TimeoutException, is SocketTimeoutException -> {
                webServiceErrorHandler.onTimeoutError()
            }
            else -> {
                webServiceLogger.logError(exception)
            }
        }
    }

    @Throws(IOException::class)
    private fun handleHttpException(exception: HttpException) {
        // When there is no response or no error body, the logged message ends with the text null.
        webServiceLogger.logError("ErrorCode: " + exception.code() + "\nErrorMessage: " + exception.response()?.errorBody()?.string())
        if (webServiceErrorHandler.handleError(exception).not()) {
            val statusCode = exception.code()
            // A code outside 400 to 599, such as 302, reaches no callback beyond the log entry
            // written above.
            when (statusCode) {
                in 400..499 -> webServiceErrorHandler.onUnexpectedClientError(exception)
                in 500..599 -> webServiceErrorHandler.onUnexpectedServerError(exception)
                else -> { }
            }
        }
    }
}
