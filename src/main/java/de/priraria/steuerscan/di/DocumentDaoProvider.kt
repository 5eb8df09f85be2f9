/*
 * Supplies the document DAO from the ScanRoomDatabase resolved in the Koin scope. The parameters
 * holder is unused, so callers cannot change which database instance is asked.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.ScanRoomDatabase
import de.priraria.steuerscan.db.daos.DocumentDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object DocumentDaoProvider: (Scope, ParametersHolder) -> DocumentDao {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DocumentDao = 
		scope.get<ScanRoomDatabase>(qualifier = null, parameters = null).documentDao()
    
}
