/*
 * Builds a CameraHelper whose one constructor argument Koin resolves from the scope by its type.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.tools.CameraHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CameraHelperFactory = { scope: Scope, _: ParametersHolder ->
    CameraHelper(scope.get())
} as (Scope, ParametersHolder
) -> CameraHelper
