/*
 * Builds the config service for Koin from the scope's Application and IWebServiceUtil, with the
 * same wiring as the other service definitions.
 */
package de.priraria.steuerscan.di

import android.app.Application

import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.ConfigService
import de.priraria.webservices.services.IConfigService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for building ConfigService.
 */
internal object ConfigServiceDefinition : Function2<Scope, ParametersHolder, IConfigService> {
    /**
     * The parameters are never read, so callers cannot pass in a different Application or util.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IConfigService =
            ConfigService(
                    scope.get<Application>(),
                    scope.get(clazz = IWebServiceUtil::class))
}
