/*
 * Koin definition that builds an AuthService, taking all three of its constructor arguments from
 * the calling scope.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.services.AuthService
import de.priraria.webservices.services.IAuthService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthServiceDefinition : Function2<Scope, ParametersHolder, IAuthService> {
	/**
	 * Each scope.get() takes its type from the constructor parameter, and the injection parameters
	 * go unused.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): IAuthService = AuthService(
		application = scope.get(),
		webServices = scope.get(),
		settingsRepository = scope.get()
	)
}
