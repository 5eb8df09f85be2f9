/*
 * Resolves the ScanRoomDatabase from the Koin scope without a qualifier or parameters and returns
 * its documentFieldsDao. Any parameters passed to the provider are ignored.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.ScanRoomDatabase
import de.priraria.steuerscan.db.daos.DocumentFieldsDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object DocumentFieldsDaoProvider: (Scope, ParametersHolder) -> DocumentFieldsDao {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DocumentFieldsDao = 
		scope.get<ScanRoomDatabase>(qualifier = null, parameters = null).documentFieldsDao()
    
}
