/*
 * True for every document except those whose getValidId equals verifyDocument's, so filtering with
 * it removes them.
 */
package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

internal class DocumentDaoVerifyDocument2NewDocumentsList1(private val verifyDocument: Document) : Function1<Document, Boolean> {
	override fun invoke(existing: Document): Boolean {
		return existing.getValidId != verifyDocument.getValidId
	}
}
