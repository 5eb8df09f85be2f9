/*
 * Builds a FileLogger typed as IFileLogger, resolving both constructor arguments from the scope by
 * the types their positions declare.
 */
package de.priraria.steuerscan.di

import de.priraria.filelogger.FileLogger
import de.priraria.filelogger.IFileLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val FileLoggerFactory = { scope: Scope, _: ParametersHolder ->
    FileLogger(
        scope.get(),
        scope.get(),
    )
} as (Scope, ParametersHolder
) -> IFileLogger
