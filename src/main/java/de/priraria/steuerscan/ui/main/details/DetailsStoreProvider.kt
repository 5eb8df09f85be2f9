/*
 * Each invoke resolves the rekotlin Store from the Koin scope of owner with the optional qualifier
 * and parameters. The result is star-typed, so its state type is unknown to callers.
 */
package de.priraria.steuerscan.ui.main.details

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.rekotlin.Store

class DetailsStoreProvider(
    val owner: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) : () -> Store<*> {

    override fun invoke(): Store<*> {
        return owner.getKoinScope().get<Store<*>>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
