/*
 * Builds an ApplicationLifecycleHandler, resolving its one constructor argument from the Koin
 * scope; call parameters are ignored.
 */
package de.priraria.steuerscan.di

import de.priraria.common.ApplicationLifecycleHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ApplicationLifecycleHandlerFactory = { scope: Scope, _: ParametersHolder ->
    ApplicationLifecycleHandler(
        scope.get(),
    )
} as (Scope, ParametersHolder
) -> ApplicationLifecycleHandler
