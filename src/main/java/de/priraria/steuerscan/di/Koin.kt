/*
 * Assembles the app's Koin dependency graph from builder lambdas: repositories, the web service
 * layer, the document cache and data layer, and the view models, each wrapped in a lazily started
 * Module and gathered into koinModules. A single binding yields one instance per Koin context,
 * shared by all callers. A factory binding builds a new instance on every get, and viewModel
 * bindings hand their instances to Android's view model machinery. Each definition resolves its
 * own dependencies by type when it is first requested, so one module can use bindings declared in
 * another regardless of declaration order. The DI_SCOPE_* strings name the scopes that the view
 * model module declares.
 */
package de.priraria.steuerscan.di

import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.datamanager.data.ICategoryDao
import de.priraria.steuerscan.datamanager.data.IDocumentDao
import de.priraria.steuerscan.datamanager.data.IDocumentPersistor
import de.priraria.steuerscan.datamanager.data.IDocumentReaderWriter
import de.priraria.steuerscan.datamanager.files.IDocumentFilePersistor
import de.priraria.steuerscan.datamanager.files.IDocumentFileReaderWriter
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
import de.priraria.steuerscan.repository.SettingsRepository
import de.priraria.steuerscan.repository.WebhookRepository
import de.priraria.steuerscan.repository.appconfig.AppConfigRepository
import de.priraria.steuerscan.repository.appconfig.IAppConfigRepository
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.repository.logging.LoggingRepository
import de.priraria.steuerscan.store.di.storeModule
import de.priraria.steuerscan.ui.login.hiddensettings.di.hiddenSettingsModule
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.interceptors.IReceivedSessionInterceptor
import de.priraria.webservices.interfaces.IConfigHandler
import de.priraria.webservices.interfaces.ICookieHandler
import de.priraria.webservices.interfaces.ISessionHandler
import de.priraria.webservices.interfaces.IWebServiceErrorHandler
import de.priraria.webservices.mapper.IDocumentMapper
import de.priraria.webservices.services.IAuthService
import de.priraria.webservices.services.ICategoryService
import de.priraria.webservices.services.IConfigService
import de.priraria.webservices.services.IDocumentService
import de.priraria.webservices.services.IFeedbackBoxService
import de.priraria.webservices.services.ILogService
import de.priraria.webservices.services.IPageService
import de.priraria.webservices.services.ISettingService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope names passed to named(...) as qualifiers. Koin matches qualifiers by their string value,
 * so any code that creates or looks up one of these scopes must use the same string; changing a
 * value here changes the qualifier for every caller that uses the constant.
 */
const val DI_SCOPE_SESSION = "SESSION_SCOPE"
const val DI_SCOPE_CREATE = "CREATE_SCOPE"
const val DI_SCOPE_DETAILS = "DETAILS_SCOPE"
const val DI_SCOPE_ONBOARDING = "ONBOARDING"
const val DI_SCOPE_MAIN = "MAIN"
const val DI_SCOPE_SETTINGS = "SETTINGS"

// Repositories are registered under their interface type as primary type.
val repositoryModuleDefinition: Module.() -> Unit = {
    single<IAppConfigRepository> { new(::AppConfigRepository) }
    single<ISettingsRepository> { new(::SettingsRepository) }
    factory<IEditDocumentRepository> { new(::EditDocumentRepository) }
    factory<IAuthRepository> { new(::AuthRepository) }
    single<IDocumentRepository> { new(::DocumentRepository) }
    factory<IDmsSettingsRepository> { new(::DmsSettingsRepository) }
    single<IWebhookRepository> { new(::WebhookRepository) }
    factory<IImageRepository> { new(::ImageRepository) }
    factory<IDocumentUploadRepository> { new(::DocumentUploadRepository) }
    single<ILoggingRepository> { new(::LoggingRepository) }
    factory<ICleanupRepository> { new(::CleanupRepository) }
    factory<IServerSelectionRepository> { new(::ServerSelectionRepository) }
    factory<IServerConfigRepository> { new(::ServerSelectionRepository) }
    single<ILoggingWarningRepository> { new(::LoggingWarningRepository) }
    single<IKeyboardEventsRepository> { new(::KeyboardEventsRepository) }
    single<IBiometricsRepository> { new(::BiometricsRepository) }
}

/**
 * The web service layer, from the *Definition objects: one session, cookie and config handler for
 * the whole app, shared by WebServiceUtil and ReceivedSessionInterceptor.
 */
val webServiceModuleDefinition: Module.() -> Unit = {
    single<IConfigHandler>(definition = ConfigHandlerDefinition)
    single<ICookieHandler>(definition = CookieHandlerDefinition)
    single<ISessionHandler>(definition = SessionHandlerDefinition)
    single<IReceivedSessionInterceptor>(definition = ReceivedSessionInterceptorDefinition)
    single<IWebServiceErrorHandler>(definition = WebServiceErrorHandlerDefinition)
    single<IWebServiceUtil>(definition = WebServiceUtilDefinition)
    single<IDocumentService>(definition = DocumentServiceDefinition)
    single<ISettingService>(definition = SettingServiceDefinition)
    single<ICategoryService>(definition = CategoryServiceDefinition)
    single<IPageService>(definition = PageServiceDefinition)
    factory<IAuthService>(definition = AuthServiceDefinition)
    factory<ILogService>(definition = LogServiceDefinition)
    factory<IFeedbackBoxService>(definition = FeedbackBoxServiceDefinition)
    factory<IConfigService>(definition = ConfigServiceDefinition)
    factory<IDocumentMapper>(definition = DocumentMapperDefinition)
}

/**
 * The view models, from the *ViewModelDefinition / *ViewModelFactory objects, and the scopes the
 * screens open by name.
 */
val viewModelModuleDefinition: Module.() -> Unit = {
    scope(named(DI_SCOPE_SESSION), EmptyScopeDefinition1)
    scope(named(DI_SCOPE_ONBOARDING), OnboardingScopeDefinition)
    scope(named(DI_SCOPE_CREATE), EmptyScopeDefinition2)
    scope(named(DI_SCOPE_DETAILS), EmptyScopeDefinition3)
    scope(named(DI_SCOPE_SETTINGS), EmptyScopeInitializer)

    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = OnboardingFlowViewModelDefinition)
    viewModel(definition = RegisterViewModelDefinition)
    viewModel(definition = LoginViewModelDefinition)
    viewModel(definition = PasswordResetViewModelFactory)
    viewModel(definition = ConfirmLegalViewModelFactory)
    viewModel(definition = LegalViewModelFactory)
    viewModel(definition = OverviewViewModelDefinition)
    viewModel(definition = DetailsViewModelDefinition)
    viewModel(definition = FilterChooserViewModelDefinition)
    viewModel(definition = FilterViewModelDefinition)
    viewModel(definition = CategoryChooserViewModelDefinition)
    viewModel(definition = SubCategoryChooserViewModelDefinition)
    viewModel(definition = CrashReportDetailViewModelDefinition)
    viewModel(definition = TaxYearChooserViewModelDefinition)
    viewModel(definition = PreferencesHelpViewModelDefinition)
    viewModel(definition = PreferencesFunctionsViewModelDefinition)
    viewModel(definition = PreferencesDocumentsByMailViewModelDefinition)
    viewModel(definition = LoggingFeedbackViewModelDefinition)
    viewModel(definition = DebugViewModelDefinition)
    viewModel(definition = EditFormViewModelDefinition)
    viewModel(definition = OnboardingUiViewModelDefinition)
}

/**
 * Wraps utilModuleDefinition. With createdAtStart = false its single definitions are built lazily
 * on first lookup rather than when Koin starts, so a failing constructor shows up at the first
 * get, not at startup.
 */
val utilModule =
    module(
        createdAtStart = false,
        moduleDeclaration = utilModuleDefinition,
    )

/**
 * Same lazy wrapping as utilModule, applied to databaseModuleDefinition.
 */
val databaseModule =
    module(
        createdAtStart = false,
        moduleDeclaration = databaseModuleDefinition,
    )

/**
 * Same lazy wrapping, applied to the repository bindings above.
 */
val repositoryModule =
    module(
        createdAtStart = false,
        moduleDeclaration = repositoryModuleDefinition,
    )

/**
 * Same lazy wrapping, applied to the web service bindings above.
 */
val webServiceModule =
    module(
        createdAtStart = false,
        moduleDeclaration = webServiceModuleDefinition,
    )

/**
 * Declared inline instead of through a named *Definition lambda. Every binding here is single, so
 * the DAOs, persistors, reader/writers, cache directory helper and data manager each exist once
 * per Koin context and are shared by every consumer.
 */
val cacheManagerModule =
    module(
        createdAtStart = false,
    ) {
        // Because the DAO bindings are singles, every persistor or reader/writer that asks for
        // IDocumentDao or ICategoryDao receives the same instance.
        single<IDocumentDao>(definition = DocumentDaoDefinition)
        single<ICategoryDao>(definition = CategoryDaoDefinition)
        single<IDocumentPersistor>(definition = DocumentPersistorDefinition)
        single<IDocumentReaderWriter>(definition = DocumentReaderWriterDefinition)
        single<IDocumentFilePersistor>(definition = DocumentFilePersistorDefinition)
        single<IDocumentFileReaderWriter>(definition = DocumentFileReaderWriterDefinition)
        single<ICacheDirectoryHelper>(definition = CacheDirectoryHelperDefinition)
        // Listing IDataManager last does not matter for resolution: its dependencies are looked up
        // when it is first requested, by which time every binding in the loaded modules is
        // registered.
        single<IDataManager>(definition = DataManagerDefinition)
    }

/**
 * Same lazy wrapping, applied to the view model bindings and scopes above.
 */
val viewModelModule =
    module(
        createdAtStart = false,
        moduleDeclaration = viewModelModuleDefinition,
    )

/**
 * Every module that getKoinModules returns. Lookups are by type across all loaded modules, so a
 * definition may resolve a binding from any other module in this list; for example,
 * CredentialsHelperDefinition needs the ISettingsRepository declared in repositoryModule.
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
 * A smaller list holding only hiddenSettingsModule, the same module object that koinModules also
 * contains.
 */
val onboardingModules =
    listOf(
        hiddenSettingsModule,
    )

/**
 * The modules ScanApp starts Koin with. Its JVM name differs from koinModules' getter.
 */
@JvmName("koinModuleList")
fun getKoinModules(): List<Module> = koinModules
