package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.filter.FilterChooserViewModel

import org.koin.core.definition.Definition

/**
 * This constant defines a factory for the filter chooser view model
 */
internal val FilterChooserViewModelDefinition: Definition<FilterChooserViewModel> = {
    FilterChooserViewModel(
        categoryManager = get(),
        documentRepository = get(),
        application = get()
    )
}
