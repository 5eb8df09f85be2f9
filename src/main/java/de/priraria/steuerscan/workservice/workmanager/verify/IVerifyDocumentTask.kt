/*
 * Contract for starting verification of a document together with its fields.
 */
package de.priraria.steuerscan.workservice.workmanager.verify

import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IVerifyDocumentTask {
    fun execute(document: IDocumentWithFields)
}
