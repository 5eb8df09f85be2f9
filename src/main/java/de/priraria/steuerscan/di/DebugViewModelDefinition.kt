/*
 * Koin definition that creates a DebugViewModel; its only dependency, the settings repository,
 * comes from the calling scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.debug.DebugViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DebugViewModelDefinition : Function2<Scope, ParametersHolder, DebugViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): DebugViewModel = DebugViewModel(
		settingsRepository = scope.get()
	)
}
