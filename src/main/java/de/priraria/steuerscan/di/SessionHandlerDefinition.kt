/*
 * Builds the session handler for Koin, needing nothing from the scope.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.SessionHandler
import de.priraria.webservices.interfaces.ISessionHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building the session handler.
 */
internal object SessionHandlerDefinition : Function2<Scope, ParametersHolder, ISessionHandler> {
    /**
     * Each call returns a new SessionHandler, so sharing depends on how this function is
     * registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ISessionHandler =
            SessionHandler()
}
