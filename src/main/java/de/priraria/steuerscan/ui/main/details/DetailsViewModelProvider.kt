/*
 * Each invoke obtains a DetailsViewModel for owner through Koin's getViewModel, forwarding
 * qualifier and parameters. It returns the result typed only as ViewModel, so callers must cast to
 * reach its members.
 */
package de.priraria.steuerscan.ui.main.details

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DetailsViewModelProvider(
    val owner: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return owner.getViewModel<DetailsViewModel>(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
