/*
 * Declares a Koin module that wires up the web-service layer. Five handler singletons feed one
 * shared IWebServiceUtil, and each service built here gets that same utility plus BuhlJson.json.
 * Koin resolves bindings lazily when they are first requested, so the order of declarations inside
 * the block does not matter.
 */
package de.priraria.steuerscan.di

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

import io.ktor.client.engine.android.Android

import org.koin.dsl.module

val webServiceModule = module {
    single<IConfigHandler> { GuiIConfigHandler() }
    single<ICookieHandler> { GuiICookieHandler() }
    single<ISessionHandler> { GuiISessionHandler() }
    single<IReceivedSessionInterceptor> { GuiIReceivedSessionInterceptor() }
    single<IWebServiceErrorHandler> { GuiIWebServiceErrorHandler() }
    // As a single, this utility and the Android engine from Android.create() are built only once.
    // Every service that asks for IWebServiceUtil reuses them.
    single<IWebServiceUtil> {
        WebServiceUtil(
            cookieHandler = get<ICookieHandler>(),
            sessionHandler = get<ISessionHandler>(),
            configHandler = get<IConfigHandler>(),
            serviceErrorHandler = get<IWebServiceErrorHandler>(),
            sessionInterceptor = get<IReceivedSessionInterceptor>(),
            httpClientEngine = Android.create(),
            json = BuhlJson.json
        )
    }
    // The document, setting, category and page services are singles, so all callers share one
    // instance for the lifetime of the Koin container.
    single<IDocumentService> {
        DocumentService(
            BuhlJson.json,
            get<IWebServiceUtil>()
        )
    }
    single<ISettingService> {
        SettingService(
            BuhlJson.json,
            get<IWebServiceUtil>()
        )
    }
    single<ICategoryService> {
        CategoryService(
            BuhlJson.json,
            get<IWebServiceUtil>()
        )
    }
    single<IPageService> {
        PageService(
            BuhlJson.json,
            get<IWebServiceUtil>()
        )
    }
    // These are factories, so each get or inject creates a new instance. Every such instance still
    // wraps the single shared IWebServiceUtil.
    factory<IAuthService> { AuthService(BuhlJson.json, get<IWebServiceUtil>()) }
    factory<ILogService> { LogService(BuhlJson.json, get<IWebServiceUtil>()) }
    factory<IFeedbackBoxService> { FeedbackBoxService(BuhlJson.json, get<IWebServiceUtil>()) }
    factory<IConfigService> { ConfigService(BuhlJson.json, get<IWebServiceUtil>()) }
    // DocumentMapper takes no dependencies and is also created anew on each request.
    factory<IDocumentMapper> { DocumentMapper() }
}
