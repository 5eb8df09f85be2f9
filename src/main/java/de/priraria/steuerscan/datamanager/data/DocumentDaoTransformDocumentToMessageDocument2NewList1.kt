/*
 * Index-aware mapper that swaps in documentToTransform at indexOfDownloadDocument; with index 3,
 * for example, the documents at all other indices pass through unchanged.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

internal class DocumentDaoTransformDocumentToMessageDocument2NewList1(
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
