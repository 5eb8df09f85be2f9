/*
 * Koin definition that creates the MainViewModel by resolving eleven constructor dependencies from
 * the calling scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel> {
  /**
   * The arguments are resolved in the order written. If any of these types has no Koin definition,
   * scope.get() throws and no view model is built.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel = MainViewModel(
		application = scope.get(),
		documentRepository = scope.get(),
		authRepository = scope.get(),
		credentialsHelper = scope.get(),
		settingsRepository = scope.get(),
		dmsSettingsRepository = scope.get(),
		webhookRepository = scope.get(),
		cleanupRepository = scope.get(),
		loggingWarningRepository = scope.get(),
		workService = scope.get(),
		documentUploadRepository = scope.get()
	)
}
