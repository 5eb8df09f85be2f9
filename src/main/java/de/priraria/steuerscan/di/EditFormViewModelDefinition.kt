/*
 * Koin definition that creates an EditFormViewModel from the application it resolves in the
 * calling scope, ignoring the injection parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.main.details.forms.EditFormViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EditFormViewModelDefinition : Function2<Scope, ParametersHolder, EditFormViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): EditFormViewModel = EditFormViewModel(
	  application = scope.get()
	)
}
