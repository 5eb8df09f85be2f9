/*
 * Builds a WISOExceptionHandler from two scope-resolved dependencies and returns it as a plain
 * Thread.UncaughtExceptionHandler, hiding the concrete class.
 */
package de.priraria.steuerscan.di

import de.priraria.crashreporter.WISOExceptionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val UncaughtExceptionHandlerFactory = { scope: Scope, _: ParametersHolder ->
    WISOExceptionHandler(
        scope.get(),
        scope.get(),
    )
} as (Scope, ParametersHolder
) -> Thread.UncaughtExceptionHandler
