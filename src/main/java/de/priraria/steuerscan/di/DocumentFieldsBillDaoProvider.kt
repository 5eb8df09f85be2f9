/*
 * Resolves the ScanRoomDatabase from the Koin scope without a qualifier or parameters and returns
 * its documentFieldsBillDao. Resolution fails if no database definition is reachable from that
 * scope.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.ScanRoomDatabase
import de.priraria.steuerscan.db.daos.DocumentFieldsBillDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object DocumentFieldsBillDaoProvider: (Scope, ParametersHolder) -> DocumentFieldsBillDao {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DocumentFieldsBillDao = 
		scope.get<ScanRoomDatabase>(qualifier = null, parameters = null).documentFieldsBillDao()
    
}
