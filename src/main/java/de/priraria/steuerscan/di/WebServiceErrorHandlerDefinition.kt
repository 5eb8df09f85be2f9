/*
 * Builds the web service error handler for Koin from the Application in the scope.
 */
package de.priraria.steuerscan.di

import android.app.Application

import de.priraria.webservices.WebServiceErrorHandler
import de.priraria.webservices.interfaces.IWebServiceErrorHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building the error handler for webservices.
 */
internal object WebServiceErrorHandlerDefinition : Function2<Scope, ParametersHolder, IWebServiceErrorHandler> {
    /**
     * Only the Application is needed, and its lookup throws if no Application definition exists in
     * the scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IWebServiceErrorHandler =
            WebServiceErrorHandler(
                    scope.get<Application>()
            )
}
