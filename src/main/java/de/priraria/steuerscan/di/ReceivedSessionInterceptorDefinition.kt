/*
 * Builds the received session interceptor for Koin around the ISessionHandler that the scope
 * resolves.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.interceptors.IReceivedSessionInterceptor
import de.priraria.webservices.interceptors.ReceivedSessionInterceptor
import de.priraria.webservices.interfaces.ISessionHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building the received session interceptor.
 */
internal object ReceivedSessionInterceptorDefinition : Function2<Scope, ParametersHolder, IReceivedSessionInterceptor> {
    /**
     * The interceptor takes the session handler from the scope, so the handler from
     * SessionHandlerDefinition must be registered or this lookup throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IReceivedSessionInterceptor =
            ReceivedSessionInterceptor(
                    scope.get(clazz = ISessionHandler::class)
            )
}
