/*
 * Callback for a tap on a document row; the document can be null.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.view.View
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDocumentListClickListener {
    fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?)
}
