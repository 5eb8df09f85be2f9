/*
 * Builds the setting service for Koin from the scope's Application and IWebServiceUtil; the
 * parameters holder is not used.
 */
package de.priraria.steuerscan.di

import android.app.Application

import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.ISettingService
import de.priraria.webservices.services.SettingService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building SettingService.
 */
internal object SettingServiceDefinition : Function2<Scope, ParametersHolder, ISettingService> {
    /**
     * Both dependencies are resolved on each call, and Koin throws if either is missing.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ISettingService =
            SettingService(
                    scope.get<Application>(),
                    scope.get(clazz = IWebServiceUtil::class))
}
