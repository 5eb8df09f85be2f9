package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.onboarding.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Distinct from de.priraria.steuerscan.ui.OnboardingViewModel, as the package keeps the two types
 * apart. Injection parameters are ignored.
 */
internal object OnboardingFlowViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingViewModel = OnboardingViewModel(
		credentialsHelper = scope.get(),
		authRepository = scope.get(),
		settingsRepository = scope.get(),
		appConfigRepository = scope.get(),
		application = scope.get()
	)
}
