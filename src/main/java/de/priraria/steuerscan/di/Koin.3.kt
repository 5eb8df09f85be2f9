package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.datamanager.data.ICategoryDao
import de.priraria.steuerscan.datamanager.data.IDocumentDao
import de.priraria.steuerscan.datamanager.data.IDocumentPersistor
import de.priraria.steuerscan.datamanager.data.IDocumentReaderWriter
import de.priraria.steuerscan.datamanager.files.IDocumentFilePersistor
import de.priraria.steuerscan.datamanager.files.IDocumentFileReaderWriter
import de.priraria.steuerscan.store.di.storeModule
import de.priraria.steuerscan.ui.login.hiddensettings.di.hiddenSettingsModule
import org.koin.dsl.module

/**
 * These names are plain strings, so two scopes given the same value would be treated as one.
 */
const val DI_SCOPE_SESSION = "SESSION_SCOPE"
const val DI_SCOPE_CREATE = "CREATE_SCOPE"
const val DI_SCOPE_DETAILS = "DETAILS_SCOPE"
const val DI_SCOPE_ONBOARDING = "ONBOARDING"
const val DI_SCOPE_MAIN = "MAIN"
const val DI_SCOPE_SETTINGS = "SETTINGS"

val utilModule =
    module(
        createdAtStart = false,
        moduleDeclaration = utilModuleDefinition,
    )

val databaseModule =
    module(
        createdAtStart = false,
        moduleDeclaration = databaseModuleDefinition,
    )

val repositoryModule =
    module(
        createdAtStart = false,
        moduleDeclaration = repositoryModuleDefinition,
    )

val webServiceModule =
    module(
        createdAtStart = false,
        moduleDeclaration = webServiceModuleDefinition,
    )

val cacheManagerModule =
    module(
        createdAtStart = false,
    ) {
        // Each binding is a single: one shared instance per Koin container, built lazily on first
        // get because createdAtStart is false.
        single<IDocumentDao>(definition = DocumentDaoDefinition)
        single<ICategoryDao>(definition = CategoryDaoDefinition)
        single<IDocumentPersistor>(definition = DocumentPersistorDefinition)
        single<IDocumentReaderWriter>(definition = DocumentReaderWriterDefinition)
        single<IDocumentFilePersistor>(definition = DocumentFilePersistorDefinition)
        single<IDocumentFileReaderWriter>(definition = DocumentFileReaderWriterDefinition)
        single<ICacheDirectoryHelper>(definition = CacheDirectoryHelperDefinition)
        single<IDataManager>(definition = DataManagerDefinition)
    }

val viewModelModule =
    module(
        createdAtStart = false,
        moduleDeclaration = viewModelModuleDefinition,
    )

/**
 * Dependencies are resolved only when an instance is first requested, so a module may use types
 * bound in modules later in this list.
 */
val koinModules =
    listOf(
        utilModule,
        repositoryModule,
        cacheManagerModule,
        viewModelModule,
        webServiceModule,
        storeModule,
        databaseModule,
        hiddenSettingsModule,
    )

/**
 * Holds only hiddenSettingsModule, so none of the data, repository or view model bindings exist
 * for code loading just this list.
 */
val onboardingModules =
    listOf(
        hiddenSettingsModule,
    )
