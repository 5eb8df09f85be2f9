/*
 * Koin definition that creates a LoggingFeedbackViewModel from the application and the logging
 * repository, both resolved by type from the calling scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.feedback.LoggingFeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoggingFeedbackViewModelDefinition : Function2<Scope, ParametersHolder, LoggingFeedbackViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoggingFeedbackViewModel = LoggingFeedbackViewModel(
		application = scope.get(),
		loggingRepository = scope.get()
	)
}
