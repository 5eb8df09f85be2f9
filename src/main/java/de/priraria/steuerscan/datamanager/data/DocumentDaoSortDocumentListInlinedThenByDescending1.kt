package de.priraria.steuerscan.datamanager.data

import de.priraria.domain.Document
import de.priraria.domain.DocumentStatus
import java.util.Date

/**
 * When [thenByDescending] finds two documents equal, compares their dates in descending order:
 * the document date for processed documents, the scan date otherwise.
 */
class DocumentDaoSortDocumentListInlinedThenByDescending1<T>(
	private val thenByDescending: Comparator<Document>,
	private val comparator: Comparator<Date>
) : Comparator<Document> {
	override fun compare(a: Document?, b: Document?): Int {
	    // A nonzero result here decides the order, so dates only break ties.
	    var result: Int = thenByDescending.compare(a!!, b!!)
	    if (result == 0) 
	    // Passing b's date before a's reverses comparator's order. Each side uses documentDate if
	    // PROCESSED, else scannedDate.
	    result = comparator.compare(if (b!!.status == DocumentStatus.PROCESSED) b!!.documentDate else b!!.scannedDate, if (a!!.status == DocumentStatus.PROCESSED) a!!.documentDate else a!!.scannedDate)
	    return result
	}
}
