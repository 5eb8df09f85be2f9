/*
 * Koin definition that builds a FeedbackBoxService from the web services instance found in the
 * calling scope.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.services.FeedbackBoxService
import de.priraria.webservices.services.IFeedbackBoxService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeedbackBoxServiceDefinition : Function2<Scope, ParametersHolder, IFeedbackBoxService> {
	/**
	 * The type to resolve comes from the webServices constructor parameter.
	 */
	override fun invoke(scope: Scope, parameters: ParametersHolder): IFeedbackBoxService = FeedbackBoxService(
		webServices = scope.get()
	)
}
