/*
 * Each invoke resolves an ISettingsRepository from the Koin scope of owner, forwarding the
 * optional qualifier and parameter factory. With a null qualifier, Koin picks the unqualified
 * binding.
 */
package de.priraria.steuerscan.ui.main.details

import android.content.ComponentCallbacks
import de.priraria.common.repository.ISettingsRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DetailsSettingsRepositoryProvider(
    val owner: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) : () -> ISettingsRepository {

    override fun invoke(): ISettingsRepository {
        return owner.getKoinScope().get<ISettingsRepository>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
