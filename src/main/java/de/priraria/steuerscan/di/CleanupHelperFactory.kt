/*
 * Builds a CleanupHelper from one scope-resolved dependency; the cast widens the lambda's return
 * type to ICleanupHelper, hiding the concrete class.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.CleanupHelper
import de.priraria.steuerscan.workservice.helper.ICleanupHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CleanupHelperFactory = { scope: Scope, _: ParametersHolder ->
    CleanupHelper(
        scope.get()
    )
} as (Scope, ParametersHolder
) -> ICleanupHelper
