package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearChooserViewModel
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository

import org.koin.core.definition.Definition

/**
 * This constant defines a factory for the tax year chooser view model.
 */
internal val TaxYearChooserViewModelDefinition: Definition<TaxYearChooserViewModel> = {
    val repo = it.elementAt<TaxYearRepository>(0, TaxYearRepository::class)
    TaxYearChooserViewModel(
        taxYearRepository = repo,
        application = get()
    )
}
