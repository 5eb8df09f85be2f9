/*
 * Builds a FetchContentHelper by resolving three collaborators from the Koin scope, one per
 * constructor parameter and in declared order.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.FetchContentHelper
import de.priraria.steuerscan.workservice.helper.IFetchContentHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchContentHelperDefinition : Function2<Scope, ParametersHolder, IFetchContentHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IFetchContentHelper {
        // Any get() whose type has no definition reachable from this scope makes Koin throw, so
        // the helper is never created half-wired.
        return FetchContentHelper(
            scope.get(), //IDocumentService
            scope.get(), //IDataManager
            scope.get(), //ICacheDirectoryHelper
        )
    }


}
