/*
 * Produces an OnlineHelper from two scope-resolved dependencies; the result is the IOnlineHelper
 * that the delete, upload, verification and webhooks definitions request.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.IOnlineHelper
import de.priraria.steuerscan.workservice.helper.OnlineHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnlineHelperDefinition : Function2<Scope, ParametersHolder, IOnlineHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IOnlineHelper {
        // Both arguments resolve independently, left to right.
        return OnlineHelper(
            scope.get(), //INetworkstatehelper
            scope.get(), //ISettingRepository
        )
    }
}
