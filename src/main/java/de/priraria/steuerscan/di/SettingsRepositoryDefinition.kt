/*
 * Koin definition that creates the settings repository from the Application resolved in the scope
 * and exposes it as the common settings interface.
 */
package de.priraria.steuerscan.di

import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SettingsRepositoryDefinition: Scope.(ParametersHolder) -> ISettingsRepository = {
    SettingsRepository(
        application = get()
    )
}
