/*
 * Builds the WebServiceUtil for Koin from the configured server and membership mode held by the
 * server config repository, plus the BuildConfigHelper.
 */
package de.priraria.steuerscan.di

import de.priraria.common.BuildConfigHelper
import de.priraria.steuerscan.repository.IServerConfigRepository
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.WebServiceUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building the WebServiceUtil.
 */
internal object WebServiceUtilDefinition : Function2<Scope, ParametersHolder, IWebServiceUtil> {
    override fun invoke(scope: Scope, params: ParametersHolder): IWebServiceUtil {
        // The lazy delegate looks up the repository on the first read of value and reuses it on
        // the second, so the lookup runs once.
        val repository = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get<IServerConfigRepository>()
        }
        // The server and membership mode are passed as the repository returns them at build time.
        return WebServiceUtil(
                repository.value.getConfiguredServer(),
                repository.value.getConfiguredMembershipMode(),
                scope.get<BuildConfigHelper>())
    }
}
