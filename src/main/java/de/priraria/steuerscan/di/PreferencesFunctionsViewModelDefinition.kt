package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.settings.PreferencesFunctionsViewModel

import org.koin.core.definition.Definition

/**
 * This definition defines a factory for the view model of the functions preferences
 */
internal val PreferencesFunctionsViewModelDefinition: Definition<PreferencesFunctionsViewModel> =
{
    PreferencesFunctionsViewModel(
        docRepository = get(),
        settingsRepo = get(),
        biometricsRepo = get(),
        workService = get(),
        application = get()
    )
}
