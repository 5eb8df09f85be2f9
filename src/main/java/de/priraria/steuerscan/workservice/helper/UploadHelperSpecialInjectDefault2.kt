/*
 * Resolves an ICacheDirectoryHelper from Koin as a no-argument function; each invocation performs
 * a fresh Koin lookup rather than caching the result here.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UploadHelperSpecialInjectDefault2(
    private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<ICacheDirectoryHelper> {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override operator fun invoke(): ICacheDirectoryHelper {
        // The component's own scope is used when it is a KoinScopeComponent, otherwise the root
        // scope of its Koin instance; resolution errors are not caught here.
        return when (val koinScope = component) {
            is KoinScopeComponent -> koinScope.scope
            else -> koinScope.getKoin().scopeRegistry.rootScope
        }.get<ICacheDirectoryHelper>(ICacheDirectoryHelper::class, qualifier, parameters)
    }

}
