/*
 * Each call resolves an ILoggingRepository from the Koin scope of the given component, forwarding
 * the optional qualifier and parameter factory unchanged.
 */
package de.priraria.steuerscan.ui

import android.content.ComponentCallbacks
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoggingRepositoryInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
): () -> Any? {
    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any? =
        callbacks.getKoinScope().get(ILoggingRepository::class, qualifier, function)
}
