/*
 * Builds the category manager around whatever CategoryDao the Koin scope resolves, with no
 * qualifier or parameters. A CategoryDao definition must be reachable from that scope, or
 * resolution fails.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.CategoryManager
import de.priraria.steuerscan.db.ICategoryManager
import de.priraria.steuerscan.db.daos.CategoryDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object CategoryManagerProvider: (Scope, ParametersHolder) -> ICategoryManager {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ICategoryManager = 
		CategoryManager(scope.get<CategoryDao>(qualifier = null, parameters = null))
    
}
