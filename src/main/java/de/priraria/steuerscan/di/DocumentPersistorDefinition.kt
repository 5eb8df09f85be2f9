/*
 * Supplies Koin with a document persistor built, like the file persistor, from the Application and
 * the cache directory helper in the scope.
 */
package de.priraria.steuerscan.di

import android.app.Application
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.data.DocumentPersistor
import de.priraria.steuerscan.datamanager.data.IDocumentPersistor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentPersistorDefinition : (Scope, ParametersHolder) -> IDocumentPersistor {
    /**
     * This is the object handed to DocumentReaderWriter as fileReaderIO.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentPersistor =
        DocumentPersistor(
            application = scope.get<Application>(),
            cacheDirectoryHelper = scope.get<ICacheDirectoryHelper>(),
        )
}
