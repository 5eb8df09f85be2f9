/*
 * Builds a PasswordResetViewModel from two scope lookups, each typed by the matching constructor
 * parameter; call parameters are ignored.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.login.passwordreset.PasswordResetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PasswordResetViewModelFactory = { scope: Scope, _: ParametersHolder ->
    PasswordResetViewModel(
        scope.get(),
        scope.get(),
    )
} as (Scope, ParametersHolder
) -> PasswordResetViewModel
