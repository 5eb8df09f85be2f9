/*
 * Assembles an UpdateAllDocumentsHelper from eight scope-resolved dependencies; Koin evaluates the
 * get() calls left to right, each recursively building its own definition first.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.IUpdateAllDocumentsHelper
import de.priraria.steuerscan.workservice.helper.UpdateAllDocumentsHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateAllDocumentsHelperDefinition : Function2<Scope, ParametersHolder, IUpdateAllDocumentsHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IUpdateAllDocumentsHelper {
        // Adding or removing a constructor parameter requires a matching get() here, since the
        // argument count must equal the constructor's; the comments just name the expected types.
        return UpdateAllDocumentsHelper(
            scope.get(), //Context
            scope.get(), //IDocumentService
            scope.get(), //IDataManager
            scope.get(), //ICategoryManager
            scope.get(), //IDocumentManager
            scope.get(), //ICategoryService
            scope.get(), //ICredentialHelper
            scope.get(), //IDocumentMapper
        )
    }


}
