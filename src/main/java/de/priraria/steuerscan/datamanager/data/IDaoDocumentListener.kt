/*
 * Callback through which the DAO passes a document list on each update.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

interface IDaoDocumentListener {
    fun onUpdate(documents: List<Document>)
}
