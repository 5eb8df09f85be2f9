/*
 * Binds the server-config interface to ServerSelectionRepository; this definition constructs its
 * own instance, separate from the one the server-selection definition creates.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.IServerConfigRepository
import de.priraria.steuerscan.repository.ServerSelectionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServerConfigRepositoryDefinition: Scope.(ParametersHolder) -> IServerConfigRepository = {
    ServerSelectionRepository(
        settingsRepository = get()
    )
}
