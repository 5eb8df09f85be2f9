package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.filter.FilterViewModel

import org.koin.core.definition.Definition

/**
 * This constant defines a factory for the filter selection view model
 */
internal val FilterViewModelDefinition: Definition<FilterViewModel> = {
    FilterViewModel(
        documentRepository = get(),
        application = get()
    )
}
