/*
 * Each call looks up MainViewModel through Koin for the given component, forwarding the qualifier
 * and parameter factory.
 */
package de.priraria.steuerscan.ui

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The result is typed only as ViewModel, so callers must cast it, and nothing is cached in this
 * class.
 */
class MainViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
): () -> ViewModel {
    // the view model owner is left at its default
    override fun invoke(): ViewModel =
        callbacks.getViewModel(qualifier = qualifier, clazz = MainViewModel::class, parameters = function)
}
