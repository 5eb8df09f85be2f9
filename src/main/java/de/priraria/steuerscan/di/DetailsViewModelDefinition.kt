package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.main.details.DetailsViewModel

import org.koin.core.definition.Definition

/**
 * This constant defines a factory for details view model.
 */
internal val DetailsViewModelDefinition: Definition<DetailsViewModel> = {
    val doc = it.elementAt<IDocumentWithFields>(0, IDocumentWithFields::class)
    DetailsViewModel(
        application = get(),
        documentRepository = get(),
        editDocumentRepository = get(),
        settingsRepository = get(),
        document = doc,
        imageRepository = get(),
        keyboardEventsRepository = get()
    )
}
