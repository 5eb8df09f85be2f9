/*
 * Koin definition that creates a LoginViewModel from five dependencies resolved by type in the
 * calling scope, among them the auth, biometrics and settings repositories.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.login.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, ParametersHolder, LoginViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoginViewModel = LoginViewModel(
		authRepository = scope.get(),
		biometricsRepository = scope.get(),
		settingsRepository = scope.get(),
		store = scope.get(),
		application = scope.get()
	)
}
