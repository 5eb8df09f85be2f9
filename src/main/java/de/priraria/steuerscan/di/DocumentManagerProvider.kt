/*
 * Assembles the document manager from five dependencies looked up in the Koin scope:
 * ICredentialsHelper, CategoryDao, DocumentDao, DocumentFieldsDao and DocumentFieldsBillDao.
 */
package de.priraria.steuerscan.di

import de.priraria.common.ICredentialsHelper
import de.priraria.steuerscan.db.DocumentManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.daos.CategoryDao
import de.priraria.steuerscan.db.daos.DocumentDao
import de.priraria.steuerscan.db.daos.DocumentFieldsBillDao
import de.priraria.steuerscan.db.daos.DocumentFieldsDao

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal object DocumentManagerProvider: (Scope, ParametersHolder) -> IDocumentManager {

    /**
     * The arguments are positional, so their order must match the DocumentManager constructor.
     * Each lookup passes no qualifier, so a missing definition for any of the five types makes
     * construction fail.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IDocumentManager = 
		DocumentManager(scope.get<ICredentialsHelper>(qualifier = null, parameters = null), scope.get<CategoryDao>(qualifier = null, parameters = null), scope.get<DocumentDao>(qualifier = null, parameters = null), scope.get<DocumentFieldsDao>(qualifier = null, parameters = null), scope.get<DocumentFieldsBillDao>(qualifier = null, parameters = null))
    
}
