/*
 * Wires the WorkService, the top of this graph: several of its thirteen arguments are the helper
 * interfaces the sibling definitions build, so resolving it pulls in their whole dependency
 * chains.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.IWorkService
import de.priraria.steuerscan.workservice.WorkService


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WorkServiceDefinition : Function2<Scope, ParametersHolder, IWorkService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IWorkService {
        // Koin resolves the thirteen get() calls left to right; a failure on any one, including
        // deep inside a helper's own dependencies, aborts the construction of WorkService.
        return WorkService(
            scope.get(), //ICleanupHelper
            scope.get(), //IUpdateAllDocumentsHelper
            scope.get(), //IFetchContentHelper
            scope.get(), //ISettingsHelper
            scope.get(), //IWebhooksHelper
            scope.get(), //IAnonymousMigrationHelper
            scope.get(), //ISessionHelper
            scope.get(), //IDeleteHelper
            scope.get(), //IDeleteDocumentTask
            scope.get(), //IVerifyDocumentTask
            scope.get(), //IUploadHelper
            scope.get(), //IDocumentManager
            scope.get(), //IDataManager
        )
    }
}
