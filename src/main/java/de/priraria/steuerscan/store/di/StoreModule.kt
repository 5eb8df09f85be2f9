/*
 * Registers the app's single rekotlin store with Koin. The store is built from appReducer, an
 * empty AppState and three middleware functions. The repositories and helpers that the middleware
 * need are resolved from the Koin container when the store is first requested.
 */
package de.priraria.steuerscan.store.di

import android.app.Application

import de.priraria.common.ICredentialsHelper
import de.priraria.crashreporter.CrashReportManager
import de.priraria.steuerscan.repository.IBiometricsRepository
import de.priraria.steuerscan.repository.IServerSelectionRepository
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.appReducer
import de.priraria.steuerscan.store.middleware.CrashStateMiddleware
import de.priraria.steuerscan.store.middleware.LoggingMiddleware
import de.priraria.steuerscan.store.middleware.OnlineStateMiddleware
import de.priraria.steuerscan.tools.INetworkStateHelper

import org.koin.core.module.Module
import org.koin.dsl.module
import org.rekotlin.Store
import org.rekotlin.store

/**
 * Defines store
 */
val storeModule: Module = module {
    // single makes Koin create the store once and hand the same instance to every request for
    // Store<AppState>, so all consumers share one state tree.
    single<Store<AppState>> {
        // The initial AppState has every slice null. The middleware run in the order listed, so
        // the logging middleware sees each action before the online-state and crash middleware do.
        store(
            ::appReducer,
            AppState(),
            LoggingMiddleware().loggingMiddleware,
            OnlineStateMiddleware(
                get<ICredentialsHelper>(),
                get<IBiometricsRepository>(),
                get<IServerSelectionRepository>(),
                get<INetworkStateHelper>()
            ).onlineStateMiddleware,
            CrashStateMiddleware(
                get<Application>(),
                get<CrashReportManager>(),
                get<ILoggingRepository>(),
                get<ICredentialsHelper>()
            ).crashStateMiddleware,
        )
    }
}
