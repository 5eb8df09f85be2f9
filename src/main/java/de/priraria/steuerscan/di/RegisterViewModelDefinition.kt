/*
 * Koin definition that creates a RegisterViewModel from the auth repository and the application in
 * the calling scope, ignoring the injection parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.login.register.RegisterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RegisterViewModelDefinition : Function2<Scope, ParametersHolder, RegisterViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterViewModel = RegisterViewModel(
		authRepository = scope.get(),
		application = scope.get()
	)
}
