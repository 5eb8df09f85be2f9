/*
 * Contract for selectable rows: setCommonState fills the document content, the regular and
 * selected methods recolour the row, and both click handlers accept a null document.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.view.View
import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDocumentSelectableViewHolder {
    fun setCommonState(document: IDocumentWithFields)
    fun setRegularState()
    fun setSelectedState()
    fun changeSelectionModeActive(selectionModeActive: Boolean)
    fun onItemClick(position: Int, v: View, overviewItem: IDocumentWithFields?)
    fun onItemLongClick(position: Int, v: View, overviewItem: IDocumentWithFields?)
}
