package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.settings.PreferencesDocumentsByMailViewModel

import org.koin.core.definition.Definition

/**
 * This definition defines a factory for the view model of the documents by mail preferences
 */
internal val PreferencesDocumentsByMailViewModelDefinition: Definition<PreferencesDocumentsByMailViewModel> =
{
    PreferencesDocumentsByMailViewModel(
        application = get()
    )
}
