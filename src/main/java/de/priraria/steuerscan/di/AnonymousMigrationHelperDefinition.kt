/*
 * Builds an AnonymousMigrationHelper for Koin, resolving both of its dependencies from the given
 * scope in constructor order; each get() takes its type from the parameter it fills.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.AnonymousMigrationHelper
import de.priraria.steuerscan.workservice.helper.IAnonymousMigrationHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnonymousMigrationHelperDefinition : Function2<Scope, ParametersHolder, IAnonymousMigrationHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IAnonymousMigrationHelper {
        return AnonymousMigrationHelper(
            scope.get(), //IDocumentManager
            scope.get(), //DataManager
        )
    }
}
