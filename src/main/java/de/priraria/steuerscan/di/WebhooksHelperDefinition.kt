/*
 * Builds a WebhooksHelper from four dependencies that the calling Koin scope resolves by type,
 * matching the constructor's parameter order.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.IWebhooksHelper
import de.priraria.steuerscan.workservice.helper.WebhooksHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebhooksHelperDefinition : Function2<Scope, ParametersHolder, IWebhooksHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IWebhooksHelper {
        // Resolving IOnlineHelper here in turn triggers its own definition's lookups before this
        // constructor runs.
        return WebhooksHelper(
            scope.get(), //IDocumentManager
            scope.get(), //IDocumentService
            scope.get(), //ISettingRepository
            scope.get(), //IOnlineHelper
        )
    }
}
