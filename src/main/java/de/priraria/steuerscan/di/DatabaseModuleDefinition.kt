/*
 * Registers the Room database, its four DAOs and the category and document managers; each DAO
 * exists both as a root singleton and as a per-instance object inside the MAIN scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.ICategoryManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.ScanRoomDatabase

import org.koin.core.module.Module
import org.koin.core.qualifier.named

val databaseModuleDefinition: Module.() -> Unit = {
    scope(named("MAIN")) {
        scoped { get<ScanRoomDatabase>().categoryDao() }
        scoped { get<ScanRoomDatabase>().documentDao() }
        scoped { get<ScanRoomDatabase>().documentFieldsDao() }
        scoped { get<ScanRoomDatabase>().documentFieldsBillDao() }
    }

    single(definition = ScanRoomDatabaseProvider)
    single { get<ScanRoomDatabase>().categoryDao() }
    single { get<ScanRoomDatabase>().documentDao() }
    single { get<ScanRoomDatabase>().documentFieldsDao() }
    single { get<ScanRoomDatabase>().documentFieldsBillDao() }
    single<ICategoryManager>(definition = CategoryManagerProvider)
    single<IDocumentManager>(definition = DocumentManagerProvider)
}
