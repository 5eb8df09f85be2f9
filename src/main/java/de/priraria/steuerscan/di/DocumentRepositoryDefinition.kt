/*
 * Builds a DocumentRepository for Koin by resolving the document manager, data manager and work
 * service from the scope; the parameters holder is unused.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.repository.DocumentRepository
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.workservice.IWorkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentRepositoryDefinition : (Scope, ParametersHolder) -> IDocumentRepository {
    /**
     * A missing definition for any of the three types makes this call throw instead of returning.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentRepository {
        return DocumentRepository(
            documentManager = scope.get<IDocumentManager>(),
            dataManager = scope.get<IDataManager>(),
            workService = scope.get<IWorkService>()
        )
    }
}
