/*
 * Supplies the INetworkStateHelper binding: a NetworkStateHelper built from a single dependency
 * that the scope resolves by the constructor's parameter type.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.tools.INetworkStateHelper
import de.priraria.steuerscan.tools.NetworkStateHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkStateHelperDefinition : Function2<Scope, ParametersHolder, INetworkStateHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): INetworkStateHelper {
        // Each invocation constructs a fresh NetworkStateHelper.
        return NetworkStateHelper(
            scope.get(), //Application
        )
    }
}
