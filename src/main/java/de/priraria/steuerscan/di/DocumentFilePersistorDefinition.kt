/*
 * Builds the document file persistor for Koin from the Application and a cache directory helper,
 * both resolved from the calling scope.
 */
package de.priraria.steuerscan.di

import android.app.Application
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.files.DocumentFilePersistor
import de.priraria.steuerscan.datamanager.files.IDocumentFilePersistor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentFilePersistorDefinition : (Scope, ParametersHolder) -> IDocumentFilePersistor {
    /**
     * The helper comes from CacheDirectoryHelperDefinition, which itself needs the Application.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentFilePersistor =
        DocumentFilePersistor(
            application = scope.get<Application>(),
            cacheDirectoryHelper = scope.get<ICacheDirectoryHelper>(),
        )
}
