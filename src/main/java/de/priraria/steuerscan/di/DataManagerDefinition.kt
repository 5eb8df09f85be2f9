/*
 * Builds the data manager from two DAOs and the document file reader-writer, all resolved from one
 * Koin scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.DataManager
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.datamanager.data.ICategoryDao
import de.priraria.steuerscan.datamanager.data.IDocumentDao
import de.priraria.steuerscan.datamanager.files.IDocumentFileReaderWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataManagerDefinition : (Scope, ParametersHolder) -> IDataManager {
    /**
     * Resolving the reader-writer also pulls in a file persistor and the cache helper through
     * their own definitions, so all of them must be registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDataManager =
        DataManager(
            categoryDao = scope.get<ICategoryDao>(),
            documentDao = scope.get<IDocumentDao>(),
            documentFileReaderWriter = scope.get<IDocumentFileReaderWriter>(),
        )
}
