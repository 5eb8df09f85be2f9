/*
 * Koin definition that builds the logging-warning repository, whose only dependency is the
 * settings repository resolved from the scope by type.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.ILoggingWarningRepository
import de.priraria.steuerscan.repository.LoggingWarningRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoggingWarningRepositoryDefinition: Scope.(ParametersHolder) -> ILoggingWarningRepository = {
    LoggingWarningRepository(
        settingsRepository = get()
    )
}
