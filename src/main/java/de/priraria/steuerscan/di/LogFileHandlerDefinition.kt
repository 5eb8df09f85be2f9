/*
 * Koin definition for ILogFileHandler, building a LogFileHandler from the Application and
 * BuildConfigHelper resolved in the calling scope.
 */
package de.priraria.steuerscan.di

import android.app.Application
import de.priraria.common.BuildConfigHelper
import de.priraria.filelogger.ILogFileHandler
import de.priraria.filelogger.LogFileHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LogFileHandlerDefinition: Scope.(ParametersHolder) -> ILogFileHandler = {
    LogFileHandler(get<Application>(), get<BuildConfigHelper>())
}
