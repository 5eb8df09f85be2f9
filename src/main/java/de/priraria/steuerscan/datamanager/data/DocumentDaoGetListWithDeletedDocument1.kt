/*
 * Index-aware mapper: at indexOfDeleteDocument it returns documentToDelete, and at every other
 * index the document it was given.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

internal class DocumentDaoGetListWithDeletedDocument1(
	private val indexOfDeleteDocument: Int,
	private val documentToDelete: Document
) : Function2<Int, Document, Document> {
	override fun invoke(index: Int, it: Document): Document {
		return if (index == indexOfDeleteDocument) {
			documentToDelete
		} else {
			it
		}
	}
}
