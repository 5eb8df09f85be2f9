/*
 * Koin factory for the subcategory chooser view model, which is given only the category manager.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.main.details.dialogs.categories.SubCategoryChooserViewModel

import org.koin.core.definition.Definition

internal val SubCategoryChooserViewModelDefinition: Definition<SubCategoryChooserViewModel> =
{
    SubCategoryChooserViewModel(
        categoryManager = get()
    )
}
