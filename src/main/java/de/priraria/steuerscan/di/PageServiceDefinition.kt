/*
 * Koin definition that builds a PageService from the application and the web services, both
 * resolved by type from the calling scope.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.services.IPageService
import de.priraria.webservices.services.PageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PageServiceDefinition : Function2<Scope, ParametersHolder, IPageService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): IPageService = PageService(
		application = scope.get(),
		webServices = scope.get()
	)
}
