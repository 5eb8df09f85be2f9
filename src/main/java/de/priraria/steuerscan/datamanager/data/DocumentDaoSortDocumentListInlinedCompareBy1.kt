package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

/**
 * Compares documents by the ordinal of their status.
 */
class DocumentDaoSortDocumentListInlinedCompareBy1<T> : Comparator<Document> {
	/**
	 * Orders by the declaration order of the status enum. A null argument throws.
	 */
	override fun compare(a: Document?, b: Document?): Int = compareValues(a!!.status.ordinal, b!!.status.ordinal)
}
