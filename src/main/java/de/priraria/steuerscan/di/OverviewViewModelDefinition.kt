package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.main.overview.OverviewViewModel

import org.koin.core.definition.Definition

/**
 * This constant defines a factory for overview view model
 */
internal val OverviewViewModelDefinition: Definition<OverviewViewModel> = {
    OverviewViewModel(
        application = get(),
        documentRepository = get(),
        documentUploadRepository = get(),
        settingsRepository = get(),
        store = get()
    )
}
