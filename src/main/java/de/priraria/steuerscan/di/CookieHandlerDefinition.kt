/*
 * Builds the cookie handler for Koin, needing nothing from the scope.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.CookieHandler
import de.priraria.webservices.interfaces.ICookieHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building the cookie handler.
 */
internal object CookieHandlerDefinition : Function2<Scope, ParametersHolder, ICookieHandler> {
    /**
     * Each call returns a new CookieHandler, so whether it is shared depends on how this function
     * is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ICookieHandler =
            CookieHandler()
}
