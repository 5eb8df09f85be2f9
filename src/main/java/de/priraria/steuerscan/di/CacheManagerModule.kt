/*
 * Registers the data and cache layer in a Koin module by binding each interface, from the DAOs
 * through the file persistors to the data manager, as a singleton. A separate provider object
 * builds each instance from the resolving scope. Applying this object to a Module adds eight
 * definitions, and Koin creates none of them until a consumer first requests that type.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.datamanager.data.ICategoryDao
import de.priraria.steuerscan.datamanager.data.IDocumentDao
import de.priraria.steuerscan.datamanager.data.IDocumentPersistor
import de.priraria.steuerscan.datamanager.data.IDocumentReaderWriter
import de.priraria.steuerscan.datamanager.files.IDocumentFilePersistor
import de.priraria.steuerscan.datamanager.files.IDocumentFileReaderWriter

import org.koin.core.module.Module

@Suppress("UNCHECKED_CAST")
internal object CacheManagerModule: (Module) -> Unit {

    override fun invoke(module: Module) {
        // Inside each lambda, `this` is the resolving Scope and `it` holds the call's parameters.
        // Both are passed unchanged to the provider, and single keeps the first result for every
        // later request.
        module.single<IDocumentDao> { DocumentDaoProvider.invoke(this, it) }
        module.single<ICategoryDao> { CategoryDaoProvider.invoke(this, it) }
        module.single<IDocumentPersistor> { DocumentPersistorProvider.invoke(this, it) }
        module.single<IDocumentReaderWriter> { DocumentReaderWriterProvider.invoke(this, it) }
        module.single<IDocumentFilePersistor> { DocumentFilePersistorProvider.invoke(this, it) }
        module.single<IDocumentFileReaderWriter> { DocumentFileReaderWriterProvider.invoke(this, it) }
        module.single<ICacheDirectoryHelper> { CacheDirectoryHelperProvider.invoke(this, it) }
        module.single<IDataManager> { DataManagerProvider.invoke(this, it) }
    }
}
