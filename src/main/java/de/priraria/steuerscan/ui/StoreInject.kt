/*
 * Each call resolves the rekotlin Store from the Koin scope of the given component, forwarding
 * qualifier and parameters; callers must cast the untyped result.
 */
package de.priraria.steuerscan.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.rekotlin.Store

class StoreInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
): () -> Any? {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Any? =
        callbacks.getKoinScope().get(Store::class, qualifier, function)
}
