/*
 * Koin definition that creates de.priraria.steuerscan.ui.OnboardingViewModel from the scope's
 * application alone; the onboarding package has a separate type with the same name.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingUiViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingViewModel = OnboardingViewModel(
		application = scope.get()
	)
}
