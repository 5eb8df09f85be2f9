/*
 * Builds a FileLoggingTree whose only constructor argument comes from the Koin scope, ignoring
 * call parameters.
 */
package de.priraria.steuerscan.di

import de.priraria.filelogger.FileLoggingTree
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val FileLoggingTreeFactory = { scope: Scope, _: ParametersHolder ->
    FileLoggingTree(
        scope.get(),
    )
} as (Scope, ParametersHolder
) -> FileLoggingTree
