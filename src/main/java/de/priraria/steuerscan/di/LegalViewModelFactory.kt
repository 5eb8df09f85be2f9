/*
 * Builds a LegalViewModel whose page id is the first call parameter, read as a String by
 * destructuring; its other two arguments come from the scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.ui.legal.LegalViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val LegalViewModelFactory = { scope: Scope, (pageId: String): ParametersHolder ->
    LegalViewModel(
        pageId,
        scope.get(),
        scope.get()
    )
} as (Scope, ParametersHolder
) -> LegalViewModel
