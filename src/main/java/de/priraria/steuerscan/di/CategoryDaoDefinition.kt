/*
 * Supplies Koin with a category DAO. Its constructor takes no arguments, so no other definition
 * has to resolve first.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.data.CategoryDao
import de.priraria.steuerscan.datamanager.data.ICategoryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoryDaoDefinition : (Scope, ParametersHolder) -> ICategoryDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ICategoryDao = CategoryDao()
}
