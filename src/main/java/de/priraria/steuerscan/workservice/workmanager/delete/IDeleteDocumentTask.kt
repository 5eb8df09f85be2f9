/*
 * Contract for scheduling deletions, either from document objects or from plain ids.
 */
package de.priraria.steuerscan.workservice.workmanager.delete

import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDeleteDocumentTask {
    fun deleteDocuments(documentsToDelete: List<IDocumentWithFields>)
    fun deleteDocumentsById(documentsToDelete: List<String>)
}
