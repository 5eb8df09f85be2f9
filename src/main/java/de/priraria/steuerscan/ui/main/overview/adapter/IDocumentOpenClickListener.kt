/*
 * Callback that opens a document. Callers that omit ocrNotDoneYet pass true, and the view may be
 * null.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.view.View
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDocumentOpenClickListener {
    fun onItemClick(
        position: Int,
        v: View?,
        overviewItem: IDocumentWithFields?,
        ocrNotDoneYet: Boolean = true
    )
}
