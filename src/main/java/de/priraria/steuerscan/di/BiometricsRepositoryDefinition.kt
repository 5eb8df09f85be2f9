/*
 * Koin definition that creates the biometrics repository from the Application and the settings
 * repository, both looked up in the resolving scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.BiometricsRepository
import de.priraria.steuerscan.repository.IBiometricsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BiometricsRepositoryDefinition: Scope.(ParametersHolder) -> IBiometricsRepository = {
    BiometricsRepository(
        application = get(),
        settingsRepository = get()
    )
}
