package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document

/**
 * Orders documents by their position in [orderById].
 * Documents without an entry in [orderById] come first.
 */
class DocumentDaoSortDocumentListInlinedSortedBy1<T>(
	private val orderById: Map<String?, Int>
) : Comparator<Document> {
	/**
	 * Ids missing from orderById give null, and compareValues puts null before any number.
	 */
	override fun compare(a: Document?, b: Document?): Int = compareValues(orderById[a!!.id], orderById[b!!.id])
}
