/*
 * Index-aware mapper returning documentToTransform at indexOfDownloadDocument; for every other
 * index the passed document is returned as is.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

internal class DocumentDaoUpdateDocumentId21NewList1(
	private val indexOfDownloadDocument: Int,
	private val documentToTransform: Document
) : Function2<Int, Document, Document> {
	override fun invoke(index: Int, it: Document): Document {
		return if (index == indexOfDownloadDocument) {
			documentToTransform
		} else {
			it
		}
	}
}
