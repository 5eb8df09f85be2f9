/*
 * Creates a CrashReportDetailsProvider without dependencies and returns it typed as
 * ICrashReportDetailsProvider, so users see only that interface.
 */
package de.priraria.steuerscan.di

import de.priraria.crashreporter.ICrashReportDetailsProvider
import de.priraria.steuerscan.repository.CrashReportDetailsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CrashReportDetailsProviderFactory = { _: Scope, _: ParametersHolder ->
    CrashReportDetailsProvider()
} as (Scope, ParametersHolder
) -> ICrashReportDetailsProvider
