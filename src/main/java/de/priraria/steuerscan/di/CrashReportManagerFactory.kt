/*
 * Builds a CrashReportManager, taking its single constructor dependency from the Koin scope; call
 * parameters are unused.
 */
package de.priraria.steuerscan.di

import de.priraria.crashreporter.CrashReportManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CrashReportManagerFactory = { scope: Scope, _: ParametersHolder ->
    CrashReportManager(
        scope.get(),
    )
} as (Scope, ParametersHolder
) -> CrashReportManager
