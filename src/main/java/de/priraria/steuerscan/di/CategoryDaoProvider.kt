/*
 * Supplies the category DAO by resolving the ScanRoomDatabase from the Koin scope and calling its
 * categoryDao. Any passed parameters are ignored.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.ScanRoomDatabase
import de.priraria.steuerscan.db.daos.CategoryDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object CategoryDaoProvider: (Scope, ParametersHolder) -> CategoryDao {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CategoryDao = 
		scope.get<ScanRoomDatabase>(qualifier = null, parameters = null).categoryDao()
    
}
