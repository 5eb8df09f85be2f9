/*
 * Koin definition that builds a LogService with no constructor arguments, so it uses neither the
 * scope nor the injection parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.services.ILogService
import de.priraria.webservices.services.LogService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogServiceDefinition : Function2<Scope, ParametersHolder, ILogService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): ILogService = LogService(
	)
}
