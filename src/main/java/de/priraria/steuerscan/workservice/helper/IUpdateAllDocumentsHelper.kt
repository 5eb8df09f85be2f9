/*
 * Declares refreshes of documents for a nullable term and of all categories from the API, plus a
 * metadata package download for given ids that yields a nullable String.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IUpdateAllDocumentsHelper {

    suspend fun updateDocumentsAndCategoriesFromApi(term: String?): Resource<List<IDocumentWithFields>>

    suspend fun updateAllCategoriesFromApi(): Resource<List<Category>?>

    suspend fun downloadMetaDataPackageFromServer(packagedIds: List<String>): String?

}
