/*
 * Builds a DocumentUploadRepository for Koin, handing it the document manager, work service and
 * cache directory helper resolved from the scope, and ignores parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.repository.DocumentUploadRepository
import de.priraria.steuerscan.repository.IDocumentUploadRepository
import de.priraria.steuerscan.workservice.IWorkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentUploadRepositoryDefinition : (Scope, ParametersHolder) -> IDocumentUploadRepository {
    /**
     * Dependencies are looked up on every invocation, so each repository built gets whatever
     * instances the scope supplies at that moment.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentUploadRepository {
        return DocumentUploadRepository(
            documentManager = scope.get<IDocumentManager>(),
            workService = scope.get<IWorkService>(),
            cacheDirectoryHelper = scope.get<ICacheDirectoryHelper>()
        )
    }
}
