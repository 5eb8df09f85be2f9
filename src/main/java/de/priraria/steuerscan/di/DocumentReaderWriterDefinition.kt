/*
 * Builds the document reader-writer from a document persistor and the cache directory helper, both
 * resolved from the Koin scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.data.DocumentReaderWriter
import de.priraria.steuerscan.datamanager.data.IDocumentPersistor
import de.priraria.steuerscan.datamanager.data.IDocumentReaderWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentReaderWriterDefinition : (Scope, ParametersHolder) -> IDocumentReaderWriter {
    /**
     * The persistor resolved here is passed as fileReaderIO and itself depends on the same cache
     * helper.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentReaderWriter =
        DocumentReaderWriter(
            fileReaderIO = scope.get<IDocumentPersistor>(),
            cacheDirectoryHelper = scope.get<ICacheDirectoryHelper>(),
        )
}
