/*
 * Koin definition that creates the cleanup repository, handing it the work service resolved from
 * the scope by its type.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.CleanupRepository
import de.priraria.steuerscan.repository.ICleanupRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CleanupRepositoryDefinition: Scope.(ParametersHolder) -> ICleanupRepository = {
    CleanupRepository(
        workService = get(),
    )
}
