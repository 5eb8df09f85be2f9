/*
 * Resolves the Store from Koin as a no-argument function, usable wherever a () -> Store<*> is
 * expected, such as a lazy initializer.
 */
package de.priraria.steuerscan.workservice.helper

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.rekotlin.Store

class UploadHelperSpecialInjectDefault1(
    private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?
) : Function0<Store<*>> {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override operator fun invoke(): Store<*> {
        // A KoinScopeComponent resolves from its own scope, any other component from the root
        // scope; qualifier and parameters pass through unchanged.
        return when (val koinScope = component) {
            is KoinScopeComponent -> koinScope.scope
            else -> koinScope.getKoin().scopeRegistry.rootScope
        }.get<Store<*>>(Store::class, qualifier, parameters)
    }

}
