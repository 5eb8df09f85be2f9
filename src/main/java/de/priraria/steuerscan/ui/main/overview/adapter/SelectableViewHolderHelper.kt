/*
 * Applies and toggles selection state for rows of a document list whose adapter holds a shared
 * LiveData list of selected documents and a selection-mode flag. Binding marks a row selected when
 * its document id is in that list. A long click outside selection mode seeds the list and turns
 * the mode on, after which plain clicks add or remove documents instead of opening them. Documents
 * are compared by id, and each change is published with postValue, so observers see it
 * asynchronously on the main thread.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.view.View
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import timber.log.Timber

class SelectableViewHolderHelper {

    companion object {
        fun handleBindView(
            document: IDocumentWithFields,
            parentAdapter: IDocumentListAdapter,
            holder: IDocumentSelectableViewHolder,
            selectionModeActive: Boolean
        ) {
            holder.setCommonState(document)
            // A missing selection list counts as not selected.
            val isDuplicate = parentAdapter.selectedDocuments.value?.any { it.id == document.id } ?: false
            if (isDuplicate) {
                Timber.tag("SCAN_DOPPELT").d("Items selected: ${parentAdapter.selectedDocuments.value?.size}")
                Timber.tag("SCAN_DOPPELT").d(parentAdapter.selectedDocuments.value?.joinToString("\n") { it -> "RowId: ${it.fields?.rowid} - ServerId: ${it.base.serverId} - TraceId: ${it.fields?.traceId}" })
                holder.setSelectedState()
            } else {
                holder.setRegularState()
            }
            holder.changeSelectionModeActive(selectionModeActive)
        }

        fun handleClick(
            parentAdapter: IDocumentListAdapter,
            view: View,
            item: IDocumentWithFields,
            holder: IDocumentSelectableViewHolder,
            adapterPosition: Int,
            ocrNotDoneYet: Boolean? = null
        ) {
            if (!parentAdapter.selectionModeActive) {
                // SELECTION MODE is INACTIVE
                if (ocrNotDoneYet != null) {
                    parentAdapter.openDocumentClickListener?.onItemClick(adapterPosition, view, item, ocrNotDoneYet)
                }
            } else {
                // SELECTION MODE is ACTIVE
                var newSelection = parentAdapter.selectedDocuments.value
                val itemSelected = newSelection?.any { it.id == item.id } ?: false
                if (itemSelected) {
                    // Items is selected => remove it from selection
                    newSelection = newSelection?.filter { it.id != item.id }?.toMutableList()
                    holder.setRegularState()
                } else {
                    // Item is not selected => add it to selection
                    newSelection?.add(item)
                    holder.setSelectedState()
                }
                parentAdapter.selectedDocuments.postValue(newSelection)
            }
        }

        fun handleLongClick(
            parentAdapter: IDocumentListAdapter,
            item: IDocumentWithFields,
            holder: IDocumentSelectableViewHolder
        ) {
            // Long clicks while selection mode is already active are ignored.
            if (!parentAdapter.selectionModeActive) {
                // SELECTION MODE is INACTIVE
                val newSelection = parentAdapter.selectedDocuments.value
                newSelection?.add(item)
                holder.setSelectedState()

                parentAdapter.selectionModeActive = true
                parentAdapter.selectedDocuments.postValue(newSelection)
            }
        }
    }

}
