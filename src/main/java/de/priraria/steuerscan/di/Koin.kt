package de.priraria.steuerscan.di

import de.priraria.common.repository.ISettingsRepository
import de.priraria.common.repository.SettingsRepository
import de.priraria.steuerscan.repository.AuthRepository
import de.priraria.steuerscan.repository.BiometricsRepository
import de.priraria.steuerscan.repository.CleanupRepository
import de.priraria.steuerscan.repository.DmsSettingsRepository
import de.priraria.steuerscan.repository.DocumentRepository
import de.priraria.steuerscan.repository.DocumentUploadRepository
import de.priraria.steuerscan.repository.EditDocumentRepository
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.IBiometricsRepository
import de.priraria.steuerscan.repository.ICleanupRepository
import de.priraria.steuerscan.repository.IDmsSettingsRepository
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.IDocumentUploadRepository
import de.priraria.steuerscan.repository.IEditDocumentRepository
import de.priraria.steuerscan.repository.IImageRepository
import de.priraria.steuerscan.repository.IKeyboardEventsRepository
import de.priraria.steuerscan.repository.ILoggingWarningRepository
import de.priraria.steuerscan.repository.IServerConfigRepository
import de.priraria.steuerscan.repository.IServerSelectionRepository
import de.priraria.steuerscan.repository.IWebhookRepository
import de.priraria.steuerscan.repository.ImageRepository
import de.priraria.steuerscan.repository.KeyboardEventsRepository
import de.priraria.steuerscan.repository.LoggingWarningRepository
import de.priraria.steuerscan.repository.ServerSelectionRepository
import de.priraria.steuerscan.repository.WebhookRepository
import de.priraria.steuerscan.repository.appconfig.AppConfigRepository
import de.priraria.steuerscan.repository.appconfig.IAppConfigRepository
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.repository.logging.LoggingRepository
import org.koin.core.module.dsl.new
import org.koin.dsl.module

// Repositories are registered under their interface type as primary type.
val repositoryModule = module {
    // single keeps one instance for the whole Koin application, created on first request, so every
    // consumer shares its state. new(::X) fills each constructor parameter with get(), so each
    // parameter type needs its own definition or resolution throws.
    single<IAppConfigRepository> { new(::AppConfigRepository) }
    single<ISettingsRepository> { new(::SettingsRepository) }
    // factory builds a new instance on every get(), so callers never share state between requests.
    factory<IEditDocumentRepository> { new(::EditDocumentRepository) }
    factory<IAuthRepository> { new(::AuthRepository) }
    single<IDocumentRepository> { new(::DocumentRepository) }
    factory<IDmsSettingsRepository> { new(::DmsSettingsRepository) }
    single<IWebhookRepository> { new(::WebhookRepository) }
    factory<IImageRepository> { new(::ImageRepository) }
    factory<IDocumentUploadRepository> { new(::DocumentUploadRepository) }
    factory<ILoggingRepository> { new(::LoggingRepository) }
    factory<ICleanupRepository> { new(::CleanupRepository) }
    factory<IServerSelectionRepository> { new(::ServerSelectionRepository) }
    factory<IServerConfigRepository> { new(::ServerSelectionRepository) }
    // Registering this as single gives every injection site the same instance and the same state.
    single<ILoggingWarningRepository> { new(::LoggingWarningRepository) }
    single<IKeyboardEventsRepository> { new(::KeyboardEventsRepository) }
    single<IBiometricsRepository> { new(::BiometricsRepository) }
}
