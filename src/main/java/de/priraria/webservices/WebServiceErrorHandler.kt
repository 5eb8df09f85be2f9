/*
 * Implements IWebServiceErrorHandler around an Application: a Boolean-returning handleError plus
 * callbacks for unexpected client errors, unexpected server errors and timeouts.
 */
package de.priraria.webservices

import android.app.Application

import de.priraria.webservices.interfaces.IWebServiceErrorHandler

class WebServiceErrorHandler(val application: Application) : IWebServiceErrorHandler {

    override fun handleError(httpException: Exception): Boolean {
        TODO("not implemented 1")
    }

    override fun onUnexpectedClientError(httpException: Exception) {
        TODO("not implemented 2")
    }

    override fun onUnexpectedServerError(httpException: Exception) {
        TODO("not implemented 3")
    }

    override fun onTimeoutError() {
        TODO("not implemented 4")
    }
}
