package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.settings.PreferencesFunctionsViewModel

import org.koin.core.definition.Definition

/**
 * This definition defines a factory for the view model of the functions preferences
 */
internal val PreferencesFunctionsViewModelDefinition: Definition<PreferencesFunctionsViewModel> =
{
    PreferencesFunctionsViewModel(
        documentRepository = get(),
        settingsRepository = get(),
        biometricsRepository = get(),
        workService = get(),
        application = get()
    )
}
