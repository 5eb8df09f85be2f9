/*
 * Supplies Koin with a document DAO that takes no constructor arguments, so it depends on no other
 * registration.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.datamanager.data.DocumentDao
import de.priraria.steuerscan.datamanager.data.IDocumentDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentDaoDefinition : (Scope, ParametersHolder) -> IDocumentDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IDocumentDao = DocumentDao()
}
