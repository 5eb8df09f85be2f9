/*
 * Every invoke performs a fresh lookup of the cache directory helper, with qualifier choosing
 * among qualified definitions and parameters, when not null, supplying arguments through Koin.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ICacheDirectoryHelper] from the component's own scope, or from the root scope otherwise.
 */
class DocumentDaoSpecialInlinedInjectDefault2(
	private val thisInject: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<ICacheDirectoryHelper?> {
	/**
	 * Reaching the root scope through scopeRegistry needs this opt-in, because Koin marks that
	 * registry as internal API.
	 */
	@OptIn(org.koin.core.annotation.KoinInternalApi::class)
	override fun invoke(): ICacheDirectoryHelper? = (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(ICacheDirectoryHelper::class, qualifier, parameters)
}
