package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.settings.PreferencesHelpViewModel

import org.koin.core.definition.Definition

/**
 * This definition defines a factory for the view model of the help preferences
 */
internal val PreferencesHelpViewModelDefinition: Definition<PreferencesHelpViewModel> =
{
    PreferencesHelpViewModel(
        application = get(),
        loggingRepository = get(),
        store = get()
    )
}
