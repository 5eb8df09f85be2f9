/*
 * Creates a new BuildConfigHelper on each call, needing nothing from the scope or parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.common.BuildConfigHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val BuildConfigHelperFactory = { _: Scope, _: ParametersHolder ->
    BuildConfigHelper()
} as (Scope, ParametersHolder
) -> BuildConfigHelper
