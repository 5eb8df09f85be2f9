/*
 * True when a document's getValidId differs from updateDocument's; used as a filter, it removes
 * every entry with the same id.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

internal class DocumentDaoUpdateDocument2NewDocumentsList1(private val updateDocument: Document) : Function1<Document, Boolean> {
	override fun invoke(existing: Document): Boolean {
		return existing.getValidId != updateDocument.getValidId
	}
}
