/*
 * Wraps a document file persistor, resolved from the Koin scope, in a document file reader-writer
 * that DataManagerDefinition then consumes.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.files.DocumentFileReaderWriter
import de.priraria.steuerscan.datamanager.files.IDocumentFilePersistor
import de.priraria.steuerscan.datamanager.files.IDocumentFileReaderWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentFileReaderWriterDefinition : (Scope, ParametersHolder) -> IDocumentFileReaderWriter {
    /**
     * Looking up the persistor triggers its own Application and cache helper lookups.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentFileReaderWriter =
        DocumentFileReaderWriter(
            documentFilePersistor = scope.get<IDocumentFilePersistor>(),
        )
}
