/*
 * Koin definition that constructs ServerSelectionRepository for the server-selection interface,
 * passing it the settings repository resolved from the scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.IServerSelectionRepository
import de.priraria.steuerscan.repository.ServerSelectionRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServerSelectionRepositoryDefinition: Scope.(ParametersHolder) -> IServerSelectionRepository = {
    ServerSelectionRepository(
        settingsRepository = get()
    )
}
