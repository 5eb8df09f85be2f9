/*
 * Opens the database through ScanRoomDatabase.getDatabase, passing the Android Application that
 * Koin holds. This needs Koin to have been started with an Android context, or androidApplication
 * throws.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.db.ScanRoomDatabase

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object ScanRoomDatabaseProvider: (Scope, ParametersHolder) -> ScanRoomDatabase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ScanRoomDatabase = 
		ScanRoomDatabase.Companion.getDatabase(scope.androidApplication())
    
}
