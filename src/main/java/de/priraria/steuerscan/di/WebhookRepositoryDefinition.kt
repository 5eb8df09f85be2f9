/*
 * Builds a WebhookRepository for Koin from the work service and the document repository resolved
 * in the scope, so a document repository definition must also be available there.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.IWebhookRepository
import de.priraria.steuerscan.repository.WebhookRepository
import de.priraria.steuerscan.workservice.IWorkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebhookRepositoryDefinition : (Scope, ParametersHolder) -> IWebhookRepository {
    /**
     * Parameters given to this call are not passed on to the nested document repository lookup.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IWebhookRepository {
        return WebhookRepository(
            workService = scope.get<IWorkService>(),
            documentRepository = scope.get<IDocumentRepository>()
        )
    }
}
