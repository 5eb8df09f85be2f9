/*
 * Fetches a rekotlin Store from the component's Koin scope when invoked, using the optional
 * qualifier and parameter factory.
 */
package de.priraria.steuerscan.ui.main.overview

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.rekotlin.Store

class StoreInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Store<*> {
    /**
     * getKoinScope is marked as internal Koin API, so this opt-in is required to call it.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Store<*> = callbacks.getKoinScope().get(Store::class, qualifier, parameters)
}
