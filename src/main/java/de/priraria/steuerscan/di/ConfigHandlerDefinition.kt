/*
 * Koin definition that builds a ConfigHandler from the application it resolves in the calling
 * scope.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.ConfigHandler
import de.priraria.webservices.interfaces.IConfigHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigHandlerDefinition : Function2<Scope, ParametersHolder, IConfigHandler> {
	/**
	 * The injection parameters are ignored.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): IConfigHandler = ConfigHandler(
		application = scope.get()
	)
}
