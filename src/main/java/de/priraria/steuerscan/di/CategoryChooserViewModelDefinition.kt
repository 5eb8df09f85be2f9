/*
 * Tells Koin how to build the category chooser view model, resolving each argument from the
 * current scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.main.details.dialogs.categories.CategoryChooserViewModel

import org.koin.core.definition.Definition

internal val CategoryChooserViewModelDefinition: Definition<CategoryChooserViewModel> =
{
    CategoryChooserViewModel(
        application = get(),
        categoryManager = get()
    )
}
