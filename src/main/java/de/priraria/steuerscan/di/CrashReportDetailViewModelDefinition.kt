/*
 * Koin factory for the crash report detail view model.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.crashreport.CrashReportDetailViewModel

import org.koin.core.definition.Definition

/**
 * Each get() resolves one argument by its expected type from the active scope.
 */
internal val CrashReportDetailViewModelDefinition: Definition<CrashReportDetailViewModel> = {
    CrashReportDetailViewModel(
        application = get(),
        loggingRepository = get(),
        crashReportManager = get(),
        store = get()
    )
}
