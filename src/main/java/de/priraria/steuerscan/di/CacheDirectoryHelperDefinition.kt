/*
 * Supplies Koin with a cache directory helper built from the scope's Application.
 */
package de.priraria.steuerscan.di

import android.app.Application
import de.priraria.steuerscan.datamanager.CacheDirectoryHelper
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CacheDirectoryHelperDefinition : (Scope, ParametersHolder) -> ICacheDirectoryHelper {
    /**
     * Resolution fails unless an Application is registered in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ICacheDirectoryHelper =
        CacheDirectoryHelper(
            application = scope.get<Application>(),
        )
}
