package de.priraria.steuerscan.ui.main.overview.adapter

import androidx.recyclerview.widget.DiffUtil
import de.priraria.steuerscan.db.relations.IDocumentWithFields

/**
 * Diff of the overview's document rows: the same document by id, the same content by equality.
 */
class OverviewDiffCallback(
    private val oldList: List<IDocumentWithFields>,
    private val newList: List<IDocumentWithFields>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
