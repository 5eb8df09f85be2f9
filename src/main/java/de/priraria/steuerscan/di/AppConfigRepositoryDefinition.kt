/*
 * Koin definition that builds the app-config repository, pulling its config service and
 * web-service helper from the resolving scope by type.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.appconfig.AppConfigRepository
import de.priraria.steuerscan.repository.appconfig.IAppConfigRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AppConfigRepositoryDefinition: Scope.(ParametersHolder) -> IAppConfigRepository = {
    AppConfigRepository(
        configService = get(),
        webServiceUtil = get()
    )
}
