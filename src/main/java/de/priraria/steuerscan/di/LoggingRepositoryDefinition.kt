/*
 * Koin definition that assembles the logging repository from five dependencies resolved by type,
 * among them the logging-warning repository and a log file handler.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.repository.logging.LoggingRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoggingRepositoryDefinition: Scope.(ParametersHolder) -> ILoggingRepository = {
    LoggingRepository(
        settingsRepository = get(),
        logService = get(),
        loggingWarningRepository = get(),
        logFileHandler = get(),
        buildConfigHelper = get()
    )
}
