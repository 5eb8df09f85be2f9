/*
 * Builds a ConfirmLegalViewModel from four scope lookups, each typed by the constructor parameter
 * at its position; a missing definition makes Koin throw.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.legal.ConfirmLegalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ConfirmLegalViewModelFactory = { scope: Scope, _: ParametersHolder ->
    ConfirmLegalViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
} as (Scope, ParametersHolder
) -> ConfirmLegalViewModel
