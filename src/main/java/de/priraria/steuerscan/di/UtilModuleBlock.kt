// Koin 3.5 keeps rootScopeQualifier and saveMapping internal, and the createdAtStart flag as _createdAtStart.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package de.priraria.steuerscan.di

import de.priraria.common.ApplicationLifecycleHandler
import de.priraria.common.BuildConfigHelper
import de.priraria.common.ICredentialsHelper
import de.priraria.crashreporter.CrashReportManager
import de.priraria.crashreporter.ICrashReportDetailsProvider
import de.priraria.crashreporter.IDeviceInformation
import de.priraria.filelogger.FileLoggingTree
import de.priraria.filelogger.IFileLogger
import de.priraria.filelogger.ILogFileHandler
import de.priraria.steuerscan.tools.CameraHelper
import de.priraria.steuerscan.tools.INetworkStateHelper
import de.priraria.steuerscan.workservice.IWorkService
import de.priraria.steuerscan.workservice.helper.IAnonymousMigrationHelper
import de.priraria.steuerscan.workservice.helper.ICleanupHelper
import de.priraria.steuerscan.workservice.helper.IDeleteHelper
import de.priraria.steuerscan.workservice.helper.IFetchContentHelper
import de.priraria.steuerscan.workservice.helper.IOnlineHelper
import de.priraria.steuerscan.workservice.helper.ISessionHelper
import de.priraria.steuerscan.workservice.helper.ISettingsHelper
import de.priraria.steuerscan.workservice.helper.IUpdateAllDocumentsHelper
import de.priraria.steuerscan.workservice.helper.IUploadHelper
import de.priraria.steuerscan.workservice.helper.IVerificationHelper
import de.priraria.steuerscan.workservice.helper.IWebhooksHelper
import de.priraria.steuerscan.workservice.workmanager.delete.IDeleteDocumentTask
import de.priraria.steuerscan.workservice.workmanager.verify.IVerifyDocumentTask
import de.priraria.webservices.interfaces.IWebServiceLogger

import java.lang.Thread.UncaughtExceptionHandler

import kotlin.reflect.KClass

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry.Companion.rootScopeQualifier

// Registers the utility and work service dependencies in the root scope of the given module.
private object UtilModuleBlock : Function1<Module, Unit> {
  /**
   * invoke changes the module it is given and returns nothing. Each binding goes through the same
   * four steps: build a BeanDefinition, derive its index key, wrap it in an instance factory, and
   * store the key and factory with saveMapping. There are 27 bindings. Seven are Kind.Singleton
   * wrapped in SingleInstanceFactory, and twenty are Kind.Factory wrapped in
   * FactoryInstanceFactory. No instance is created here. The definition objects run only when Koin
   * is later asked for a type, or, for singletons, at load when eager creation is on.
   */
  override operator fun invoke(module: Module): Unit {
    // Kind.Factory means every resolution runs CredentialsHelperDefinition again and returns a fresh
    // object. Nothing is cached between callers.
    val iCredentialsHelper =
        BeanDefinition<ICredentialsHelper>(
            qualifier = null,
            primaryType = ICredentialsHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = CredentialsHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    // The key is built from the same three values the definition carries: the primary type, a null
    // qualifier and the root scope qualifier. An unqualified lookup of ICredentialsHelper in the
    // root scope therefore maps to this key. Any other unqualified ICredentialsHelper binding in
    // the root scope would produce the identical key and compete with this one.
    val iCredentialsHelperKey: String =
        indexKey(iCredentialsHelper.primaryType, null, rootScopeQualifier)
    // The wrapper has to agree with the definition's kind. FactoryInstanceFactory keeps no
    // instance between calls, which matches Kind.Factory. A SingleInstanceFactory here would cache
    // the first result even though the definition says Factory.
    val iCredentialsHelperFactory: FactoryInstanceFactory<ICredentialsHelper> =
        FactoryInstanceFactory<ICredentialsHelper>(iCredentialsHelper)
    // Until this call the BeanDefinition is only a local value. Storing the key and wrapper in the
    // module is what lets ICredentialsHelper resolve once the module is loaded. Without this step
    // the type stays unregistered.
    module.saveMapping(iCredentialsHelperKey, iCredentialsHelperFactory)
    Pair<Module, FactoryInstanceFactory<ICredentialsHelper>>(module, iCredentialsHelperFactory)
    // With Kind.Singleton, the first resolution runs NetworkStateHelperDefinition. Every later
    // resolution in the same Koin instance returns that same object, so any state it holds is seen
    // by all callers.
    val iNetworkStateHelper =
        BeanDefinition<INetworkStateHelper>(
            qualifier = null,
            primaryType = INetworkStateHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = NetworkStateHelperDefinition,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    // Keys are formed the same way for singletons and factories. The two paths differ only in the
    // wrapper class and in the eager check that follows the save.
    val iNetworkStateHelperKey: String =
        indexKey(iNetworkStateHelper.primaryType, null, rootScopeQualifier)
    // SingleInstanceFactory is the wrapper that keeps the created object after the first call. The
    // singleton behaviour therefore depends on choosing this class, not only on the Kind value in
    // the definition.
    val iNetworkStateHelperSingle: `SingleInstanceFactory`<INetworkStateHelper> =
        `SingleInstanceFactory`<INetworkStateHelper>(iNetworkStateHelper)
    // The object saved here is the caching wrapper itself, so the single INetworkStateHelper
    // instance lives inside the factory object stored in the module's mappings.
    module.saveMapping(iNetworkStateHelperKey, iNetworkStateHelperSingle)
    // The createdAtStart flag is read at this point, while the block runs. It must therefore
    // already be set on the module before invoke is called; setting it afterwards leaves this
    // singleton lazy. When the flag is set, the wrapper joins the module's eager set, so Koin
    // builds the instance when the module loads rather than on first use. Factory bindings get no
    // such step, because eagerInstances takes SingleInstanceFactory entries.
    if(module._createdAtStart) module.eagerInstances.add(iNetworkStateHelperSingle)
    Pair<Module, `SingleInstanceFactory`<INetworkStateHelper>>(module, iNetworkStateHelperSingle)
    // secondaryTypes is empty for every binding in this block. CrashReportManager can therefore be
    // resolved only under its own class. A request for one of its supertypes or interfaces does
    // not reach this definition.
    val crashReportManager =
        BeanDefinition<CrashReportManager>(
            qualifier = null,
            primaryType = CrashReportManager::class,
            scopeQualifier = rootScopeQualifier,
            definition = CrashReportManagerFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val crashReportManagerKey: String =
        indexKey(crashReportManager.primaryType, null, rootScopeQualifier)
    val crashReportManagerFactory: FactoryInstanceFactory<CrashReportManager> =
        FactoryInstanceFactory<CrashReportManager>(crashReportManager)
    // Like every factory here, CrashReportManager skips the eager check. Even with createdAtStart
    // set on the module, nothing is built until a caller resolves it.
    module.saveMapping(crashReportManagerKey, crashReportManagerFactory)
    Pair<Module, FactoryInstanceFactory<CrashReportManager>>(module, crashReportManagerFactory)
    // The details provider and the crash report manager are separate factory bindings. Each
    // resolution of either type runs its own definition object again.
    val iCrashReportDetailsProvider =
        BeanDefinition<ICrashReportDetailsProvider>(
            qualifier = null,
            primaryType = ICrashReportDetailsProvider::class,
            scopeQualifier = rootScopeQualifier,
            definition = CrashReportDetailsProviderFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iCrashReportDetailsProviderKey: String =
        indexKey(iCrashReportDetailsProvider.primaryType, null, rootScopeQualifier)
    val iCrashReportDetailsProviderFactory: FactoryInstanceFactory<ICrashReportDetailsProvider> =
        FactoryInstanceFactory<ICrashReportDetailsProvider>(iCrashReportDetailsProvider)
    module.saveMapping(iCrashReportDetailsProviderKey, iCrashReportDetailsProviderFactory)
    Pair<Module, FactoryInstanceFactory<ICrashReportDetailsProvider>>(module,
        iCrashReportDetailsProviderFactory)
    // The key uses the JDK interface java.lang.Thread.UncaughtExceptionHandler directly. Any
    // unqualified request for that interface in the root scope therefore ends up here and runs
    // UncaughtExceptionHandlerFactory again.
    val uncaughtExceptionHandler =
        BeanDefinition<UncaughtExceptionHandler>(
            qualifier = null,
            primaryType = UncaughtExceptionHandler::class,
            scopeQualifier = rootScopeQualifier,
            definition = UncaughtExceptionHandlerFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val uncaughtExceptionHandlerKey: String =
        indexKey(uncaughtExceptionHandler.primaryType, null, rootScopeQualifier)
    val uncaughtExceptionHandlerFactory: FactoryInstanceFactory<UncaughtExceptionHandler> =
        FactoryInstanceFactory<UncaughtExceptionHandler>(uncaughtExceptionHandler)
    // Because this is a factory mapping, two resolutions return two separately created handler
    // objects. A caller cannot expect to get back the same reference it received earlier.
    module.saveMapping(uncaughtExceptionHandlerKey, uncaughtExceptionHandlerFactory)
    Pair<Module, FactoryInstanceFactory<UncaughtExceptionHandler>>(module,
        uncaughtExceptionHandlerFactory)
    // IFileLogger is a singleton, so every caller that resolves it in one Koin instance shares a
    // single logger object built by FileLoggerFactory.
    val iFileLogger =
        BeanDefinition<IFileLogger>(
            qualifier = null,
            primaryType = IFileLogger::class,
            scopeQualifier = rootScopeQualifier,
            definition = FileLoggerFactory,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    val iFileLoggerKey: String =
        indexKey(iFileLogger.primaryType, null, rootScopeQualifier)
    // The cache for the shared logger lives in this wrapper. The FileLoggingTree and
    // ILogFileHandler bindings further down use plain factory wrappers and keep nothing between
    // calls.
    val iFileLoggerSingle: `SingleInstanceFactory`<IFileLogger> =
        `SingleInstanceFactory`<IFileLogger>(iFileLogger)
    module.saveMapping(iFileLoggerKey, iFileLoggerSingle)
    // This is the same eager check as for the network state helper. Across the whole block, only
    // the seven singleton bindings look at the module's createdAtStart flag.
    if(module._createdAtStart) module.eagerInstances.add(iFileLoggerSingle)
    Pair<Module, `SingleInstanceFactory`<IFileLogger>>(module, iFileLoggerSingle)
    // IWebServiceLogger is registered under that interface only and as a singleton. All
    // resolutions of it therefore share the one object that TimberWebServiceLoggerFactory returns
    // on the first call.
    val iWebServiceLogger =
        BeanDefinition<IWebServiceLogger>(
            qualifier = null,
            primaryType = IWebServiceLogger::class,
            scopeQualifier = rootScopeQualifier,
            definition = TimberWebServiceLoggerFactory,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    val iWebServiceLoggerKey: String =
        indexKey(iWebServiceLogger.primaryType, null, rootScopeQualifier)
    val iWebServiceLoggerSingle: `SingleInstanceFactory`<IWebServiceLogger> =
        `SingleInstanceFactory`<IWebServiceLogger>(iWebServiceLogger)
    module.saveMapping(iWebServiceLoggerKey, iWebServiceLoggerSingle)
    if(module._createdAtStart) module.eagerInstances.add(iWebServiceLoggerSingle)
    Pair<Module, `SingleInstanceFactory`<IWebServiceLogger>>(module, iWebServiceLoggerSingle)
    // ApplicationLifecycleHandler is keyed by a concrete class rather than an interface. As a
    // factory, each resolution yields a newly created handler from
    // ApplicationLifecycleHandlerFactory.
    val applicationLifecycleHandler =
        BeanDefinition<ApplicationLifecycleHandler>(
            qualifier = null,
            primaryType = ApplicationLifecycleHandler::class,
            scopeQualifier = rootScopeQualifier,
            definition = ApplicationLifecycleHandlerFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val applicationLifecycleHandlerKey: String =
        indexKey(applicationLifecycleHandler.primaryType, null, rootScopeQualifier)
    val applicationLifecycleHandlerFactory: FactoryInstanceFactory<ApplicationLifecycleHandler> =
        FactoryInstanceFactory<ApplicationLifecycleHandler>(applicationLifecycleHandler)
    module.saveMapping(applicationLifecycleHandlerKey, applicationLifecycleHandlerFactory)
    Pair<Module, FactoryInstanceFactory<ApplicationLifecycleHandler>>(module,
        applicationLifecycleHandlerFactory)
    // FileLoggingTree is a factory, while IFileLogger above is a singleton. Every resolution of
    // FileLoggingTree runs FileLoggingTreeFactory again.
    val fileLoggingTree =
        BeanDefinition<FileLoggingTree>(
            qualifier = null,
            primaryType = FileLoggingTree::class,
            scopeQualifier = rootScopeQualifier,
            definition = FileLoggingTreeFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val fileLoggingTreeKey: String =
        indexKey(fileLoggingTree.primaryType, null, rootScopeQualifier)
    val fileLoggingTreeFactory: FactoryInstanceFactory<FileLoggingTree> =
        FactoryInstanceFactory<FileLoggingTree>(fileLoggingTree)
    module.saveMapping(fileLoggingTreeKey, fileLoggingTreeFactory)
    Pair<Module, FactoryInstanceFactory<FileLoggingTree>>(module, fileLoggingTreeFactory)
    // ILogFileHandler is a factory, so each caller that resolves it gets the result of a fresh
    // LogFileHandlerDefinition run.
    val iLogFileHandler =
        BeanDefinition<ILogFileHandler>(
            qualifier = null,
            primaryType = ILogFileHandler::class,
            scopeQualifier = rootScopeQualifier,
            definition = LogFileHandlerDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iLogFileHandlerKey: String =
        indexKey(iLogFileHandler.primaryType, null, rootScopeQualifier)
    val iLogFileHandlerFactory: FactoryInstanceFactory<ILogFileHandler> =
        FactoryInstanceFactory<ILogFileHandler>(iLogFileHandler)
    module.saveMapping(iLogFileHandlerKey, iLogFileHandlerFactory)
    Pair<Module, FactoryInstanceFactory<ILogFileHandler>>(module, iLogFileHandlerFactory)
    // IDeviceInformation is a factory with no secondary types, so DeviceInformationDefinition runs
    // on each unqualified root-scope request for IDeviceInformation.
    val iDeviceInformation =
        BeanDefinition<IDeviceInformation>(
            qualifier = null,
            primaryType = IDeviceInformation::class,
            scopeQualifier = rootScopeQualifier,
            definition = DeviceInformationDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iDeviceInformationKey: String =
        indexKey(iDeviceInformation.primaryType, null, rootScopeQualifier)
    val iDeviceInformationFactory: FactoryInstanceFactory<IDeviceInformation> =
        FactoryInstanceFactory<IDeviceInformation>(iDeviceInformation)
    module.saveMapping(iDeviceInformationKey, iDeviceInformationFactory)
    Pair<Module, FactoryInstanceFactory<IDeviceInformation>>(module, iDeviceInformationFactory)
    // IWorkService is one of the seven singletons. Every caller in one Koin instance receives the
    // same object. When createdAtStart is set it joins the eager set, the same as the other
    // singletons.
    val iWorkService =
        BeanDefinition<IWorkService>(
            qualifier = null,
            primaryType = IWorkService::class,
            scopeQualifier = rootScopeQualifier,
            definition = WorkServiceDefinition,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    val iWorkServiceKey: String =
        indexKey(iWorkService.primaryType, null, rootScopeQualifier)
    val iWorkServiceSingle: `SingleInstanceFactory`<IWorkService> =
        `SingleInstanceFactory`<IWorkService>(iWorkService)
    module.saveMapping(iWorkServiceKey, iWorkServiceSingle)
    // Only singleton wrappers reach this eager set. The work service's helper bindings below are
    // mostly factories and are never built early.
    if(module._createdAtStart) module.eagerInstances.add(iWorkServiceSingle)
    Pair<Module, `SingleInstanceFactory`<IWorkService>>(module, iWorkServiceSingle)
    // A factory, so each resolution of IUpdateAllDocumentsHelper runs
    // UpdateAllDocumentsHelperDefinition anew.
    val iUpdateAllDocumentsHelper =
        BeanDefinition<IUpdateAllDocumentsHelper>(
            qualifier = null,
            primaryType = IUpdateAllDocumentsHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = UpdateAllDocumentsHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    // This key covers only the unqualified interface in the root scope. A request made with a
    // qualifier, or in another scope, does not map to this mapping.
    val iUpdateAllDocumentsHelperKey: String =
        indexKey(iUpdateAllDocumentsHelper.primaryType, null, rootScopeQualifier)
    val iUpdateAllDocumentsHelperFactory: FactoryInstanceFactory<IUpdateAllDocumentsHelper> =
        FactoryInstanceFactory<IUpdateAllDocumentsHelper>(iUpdateAllDocumentsHelper)
    module.saveMapping(iUpdateAllDocumentsHelperKey, iUpdateAllDocumentsHelperFactory)
    Pair<Module, FactoryInstanceFactory<IUpdateAllDocumentsHelper>>(module,
        iUpdateAllDocumentsHelperFactory)
    // Of the eleven helper bindings from the workservice helper package, IUploadHelper is the only
    // singleton. Every other helper here gives a new object per resolution, while the upload
    // helper is shared.
    val iUploadHelper =
        BeanDefinition<IUploadHelper>(
            qualifier = null,
            primaryType = IUploadHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = UploadHelperDefinition,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    val iUploadHelperKey: String =
        indexKey(iUploadHelper.primaryType, null, rootScopeQualifier)
    val iUploadHelperSingle: `SingleInstanceFactory`<IUploadHelper> =
        `SingleInstanceFactory`<IUploadHelper>(iUploadHelper)
    module.saveMapping(iUploadHelperKey, iUploadHelperSingle)
    // With createdAtStart set, the shared upload helper is built at module load like the other
    // singletons.
    if(module._createdAtStart) module.eagerInstances.add(iUploadHelperSingle)
    Pair<Module, `SingleInstanceFactory`<IUploadHelper>>(module, iUploadHelperSingle)
    // IFetchContentHelper is a factory; FetchContentHelperDefinition runs once per resolution.
    val iFetchContentHelper =
        BeanDefinition<IFetchContentHelper>(
            qualifier = null,
            primaryType = IFetchContentHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = FetchContentHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iFetchContentHelperKey: String =
        indexKey(iFetchContentHelper.primaryType, null, rootScopeQualifier)
    val iFetchContentHelperFactory: FactoryInstanceFactory<IFetchContentHelper> =
        FactoryInstanceFactory<IFetchContentHelper>(iFetchContentHelper)
    module.saveMapping(iFetchContentHelperKey, iFetchContentHelperFactory)
    Pair<Module, FactoryInstanceFactory<IFetchContentHelper>>(module, iFetchContentHelperFactory)
    // ISettingsHelper is a factory, so no settings helper object is kept by this mapping between
    // calls.
    val iSettingsHelper =
        BeanDefinition<ISettingsHelper>(
            qualifier = null,
            primaryType = ISettingsHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = SettingsHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iSettingsHelperKey: String =
        indexKey(iSettingsHelper.primaryType, null, rootScopeQualifier)
    val iSettingsHelperFactory: FactoryInstanceFactory<ISettingsHelper> =
        FactoryInstanceFactory<ISettingsHelper>(iSettingsHelper)
    module.saveMapping(iSettingsHelperKey, iSettingsHelperFactory)
    Pair<Module, FactoryInstanceFactory<ISettingsHelper>>(module, iSettingsHelperFactory)
    // IWebhooksHelper is a factory bound only under its interface.
    val iWebhooksHelper =
        BeanDefinition<IWebhooksHelper>(
            qualifier = null,
            primaryType = IWebhooksHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = WebhooksHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iWebhooksHelperKey: String =
        indexKey(iWebhooksHelper.primaryType, null, rootScopeQualifier)
    val iWebhooksHelperFactory: FactoryInstanceFactory<IWebhooksHelper> =
        FactoryInstanceFactory<IWebhooksHelper>(iWebhooksHelper)
    module.saveMapping(iWebhooksHelperKey, iWebhooksHelperFactory)
    Pair<Module, FactoryInstanceFactory<IWebhooksHelper>>(module, iWebhooksHelperFactory)
    // IDeleteHelper is a factory. It is a separate binding from the IDeleteDocumentTask registered
    // further down, and each has its own key.
    val iDeleteHelper =
        BeanDefinition<IDeleteHelper>(
            qualifier = null,
            primaryType = IDeleteHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = DeleteHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iDeleteHelperKey: String =
        indexKey(iDeleteHelper.primaryType, null, rootScopeQualifier)
    val iDeleteHelperFactory: FactoryInstanceFactory<IDeleteHelper> =
        FactoryInstanceFactory<IDeleteHelper>(iDeleteHelper)
    module.saveMapping(iDeleteHelperKey, iDeleteHelperFactory)
    Pair<Module, FactoryInstanceFactory<IDeleteHelper>>(module, iDeleteHelperFactory)
    // IAnonymousMigrationHelper is a factory; every resolution runs
    // AnonymousMigrationHelperDefinition anew.
    val iAnonymousMigrationHelper =
        BeanDefinition<IAnonymousMigrationHelper>(
            qualifier = null,
            primaryType = IAnonymousMigrationHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = AnonymousMigrationHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iAnonymousMigrationHelperKey: String =
        indexKey(iAnonymousMigrationHelper.primaryType, null, rootScopeQualifier)
    val iAnonymousMigrationHelperFactory: FactoryInstanceFactory<IAnonymousMigrationHelper> =
        FactoryInstanceFactory<IAnonymousMigrationHelper>(iAnonymousMigrationHelper)
    module.saveMapping(iAnonymousMigrationHelperKey, iAnonymousMigrationHelperFactory)
    Pair<Module, FactoryInstanceFactory<IAnonymousMigrationHelper>>(module,
        iAnonymousMigrationHelperFactory)
    // IOnlineHelper is a factory, so no instance of it is cached by this mapping.
    val iOnlineHelper =
        BeanDefinition<IOnlineHelper>(
            qualifier = null,
            primaryType = IOnlineHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = OnlineHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iOnlineHelperKey: String =
        indexKey(iOnlineHelper.primaryType, null, rootScopeQualifier)
    val iOnlineHelperFactory: FactoryInstanceFactory<IOnlineHelper> =
        FactoryInstanceFactory<IOnlineHelper>(iOnlineHelper)
    module.saveMapping(iOnlineHelperKey, iOnlineHelperFactory)
    Pair<Module, FactoryInstanceFactory<IOnlineHelper>>(module, iOnlineHelperFactory)
    // IVerificationHelper is a factory. It is distinct from the IVerifyDocumentTask binding below,
    // which has its own key and definition.
    val iVerificationHelper =
        BeanDefinition<IVerificationHelper>(
            qualifier = null,
            primaryType = IVerificationHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = VerificationHelperDefinition,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iVerificationHelperKey: String =
        indexKey(iVerificationHelper.primaryType, null, rootScopeQualifier)
    val iVerificationHelperFactory: FactoryInstanceFactory<IVerificationHelper> =
        FactoryInstanceFactory<IVerificationHelper>(iVerificationHelper)
    module.saveMapping(iVerificationHelperKey, iVerificationHelperFactory)
    Pair<Module, FactoryInstanceFactory<IVerificationHelper>>(module, iVerificationHelperFactory)
    // ISessionHelper is a factory. This mapping does not share one session helper object between
    // callers; each resolution gets the result of a new SessionHelperFactory run.
    val iSessionHelper =
        BeanDefinition<ISessionHelper>(
            qualifier = null,
            primaryType = ISessionHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = SessionHelperFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iSessionHelperKey: String =
        indexKey(iSessionHelper.primaryType, null, rootScopeQualifier)
    val iSessionHelperFactory: FactoryInstanceFactory<ISessionHelper> =
        FactoryInstanceFactory<ISessionHelper>(iSessionHelper)
    module.saveMapping(iSessionHelperKey, iSessionHelperFactory)
    Pair<Module, FactoryInstanceFactory<ISessionHelper>>(module, iSessionHelperFactory)
    // The two workmanager task interfaces, IDeleteDocumentTask and IVerifyDocumentTask, are both
    // factories. Each task resolution builds a new object and never triggers eager creation.
    val iDeleteDocumentTask =
        BeanDefinition<IDeleteDocumentTask>(
            qualifier = null,
            primaryType = IDeleteDocumentTask::class,
            scopeQualifier = rootScopeQualifier,
            definition = DeleteDocumentTaskFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iDeleteDocumentTaskKey: String =
        indexKey(iDeleteDocumentTask.primaryType, null, rootScopeQualifier)
    val iDeleteDocumentTaskFactory: FactoryInstanceFactory<IDeleteDocumentTask> =
        FactoryInstanceFactory<IDeleteDocumentTask>(iDeleteDocumentTask)
    module.saveMapping(iDeleteDocumentTaskKey, iDeleteDocumentTaskFactory)
    Pair<Module, FactoryInstanceFactory<IDeleteDocumentTask>>(module, iDeleteDocumentTaskFactory)
    // The same factory pattern is used, with VerifyDocumentTaskFactory as the definition.
    val iVerifyDocumentTask =
        BeanDefinition<IVerifyDocumentTask>(
            qualifier = null,
            primaryType = IVerifyDocumentTask::class,
            scopeQualifier = rootScopeQualifier,
            definition = VerifyDocumentTaskFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iVerifyDocumentTaskKey: String =
        indexKey(iVerifyDocumentTask.primaryType, null, rootScopeQualifier)
    val iVerifyDocumentTaskFactory: FactoryInstanceFactory<IVerifyDocumentTask> =
        FactoryInstanceFactory<IVerifyDocumentTask>(iVerifyDocumentTask)
    module.saveMapping(iVerifyDocumentTaskKey, iVerifyDocumentTaskFactory)
    Pair<Module, FactoryInstanceFactory<IVerifyDocumentTask>>(module, iVerifyDocumentTaskFactory)
    // ICleanupHelper is the last factory in the block; CleanupHelperFactory runs on every
    // resolution.
    val iCleanupHelper =
        BeanDefinition<ICleanupHelper>(
            qualifier = null,
            primaryType = ICleanupHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = CleanupHelperFactory,
            kind = Kind.Factory,
            secondaryTypes = listOf<KClass<*>>())
    val iCleanupHelperKey: String =
        indexKey(iCleanupHelper.primaryType, null, rootScopeQualifier)
    val iCleanupHelperFactory: FactoryInstanceFactory<ICleanupHelper> =
        FactoryInstanceFactory<ICleanupHelper>(iCleanupHelper)
    module.saveMapping(iCleanupHelperKey, iCleanupHelperFactory)
    Pair<Module, FactoryInstanceFactory<ICleanupHelper>>(module, iCleanupHelperFactory)
    // BuildConfigHelper is keyed by its concrete class and registered as a singleton. All callers
    // in one Koin instance share the object from BuildConfigHelperFactory.
    val buildConfigHelper =
        BeanDefinition<BuildConfigHelper>(
            qualifier = null,
            primaryType = BuildConfigHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = BuildConfigHelperFactory,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    val buildConfigHelperKey: String =
        indexKey(buildConfigHelper.primaryType, null, rootScopeQualifier)
    val buildConfigHelperSingle: `SingleInstanceFactory`<BuildConfigHelper> =
        `SingleInstanceFactory`<BuildConfigHelper>(buildConfigHelper)
    module.saveMapping(buildConfigHelperKey, buildConfigHelperSingle)
    // The eager check is repeated for this singleton, so BuildConfigHelper is built at load
    // whenever the module's createdAtStart flag is set.
    if(module._createdAtStart) module.eagerInstances.add(buildConfigHelperSingle)
    Pair<Module, `SingleInstanceFactory`<BuildConfigHelper>>(module, buildConfigHelperSingle)
    // CameraHelper is the seventh and last singleton. It is keyed by its concrete class, with no
    // secondary types.
    val cameraHelper =
        BeanDefinition<CameraHelper>(
            qualifier = null,
            primaryType = CameraHelper::class,
            scopeQualifier = rootScopeQualifier,
            definition = CameraHelperFactory,
            kind = Kind.Singleton,
            secondaryTypes = listOf<KClass<*>>())
    val cameraHelperKey: String =
        indexKey(cameraHelper.primaryType, null, rootScopeQualifier)
    val cameraHelperSingle: `SingleInstanceFactory`<CameraHelper> =
        `SingleInstanceFactory`<CameraHelper>(cameraHelper)
    module.saveMapping(cameraHelperKey, cameraHelperSingle)
    // This is the last eager check in the block. Which singletons Koin builds early depends only
    // on the flag value at the time this block runs.
    if(module._createdAtStart) module.eagerInstances.add(cameraHelperSingle)
    Pair<Module, `SingleInstanceFactory`<CameraHelper>>(module, cameraHelperSingle)
  }
}

/**
 * The util module's body. UtilModuleBlock is private to this file, so the body that Koin.kt's
 * utilModule uses is declared here.
 */
val utilModuleDefinition: Module.() -> Unit = { UtilModuleBlock(this) }
