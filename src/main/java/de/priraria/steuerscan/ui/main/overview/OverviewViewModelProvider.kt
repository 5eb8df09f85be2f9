/*
 * Resolves the OverviewViewModel through Koin for the given component each time it is invoked,
 * passing the optional qualifier and parameter factory.
 */
package de.priraria.steuerscan.ui.main.overview

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OverviewViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The result is typed as plain ViewModel, so callers must cast it to OverviewViewModel
     * themselves.
     */
    override fun invoke(): ViewModel =
        callbacks.getViewModel(qualifier, OverviewViewModel::class, parameters = parameters)
}
