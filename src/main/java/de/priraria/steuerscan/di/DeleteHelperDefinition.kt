/*
 * Creates a DeleteHelper from four dependencies resolved out of the calling Koin scope; each get()
 * infers the requested type from the constructor parameter at its position.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.DeleteHelper
import de.priraria.steuerscan.workservice.helper.IDeleteHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteHelperDefinition : Function2<Scope, ParametersHolder, IDeleteHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IDeleteHelper {
        // The trailing comments only label the slots; lookup goes by parameter type, so the labels
        // can drift from the constructor without changing what gets resolved.
        return DeleteHelper(
            scope.get(), //IDocumentService
            scope.get(), //IDataManager
            scope.get(), //IOnlineHelper
            scope.get(), //IDocumentManager
            )
    }


}
