/*
 * Builds a SessionHelper from four dependencies looked up in the Koin scope and returns it typed
 * as ISessionHelper; Koin throws if any lookup has no definition.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.ISessionHelper
import de.priraria.steuerscan.workservice.helper.SessionHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SessionHelperFactory = { scope: Scope, _: ParametersHolder ->
    SessionHelper(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
} as (Scope, ParametersHolder
) -> ISessionHelper
