/*
 * Returns false only for documents with the same getValidId as documentToUpdate, so those entries
 * drop out when filtering.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

internal class DocumentDaoUpdateDocumentThumbnail21NewDocumentsList1(private val documentToUpdate: Document) : Function1<Document, Boolean> {
	override fun invoke(existing: Document): Boolean {
		return existing.getValidId != documentToUpdate.getValidId
	}
}
