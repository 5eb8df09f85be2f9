/*
 * Holds a placeholder list row for a document that is still loading. It binds no data, and its
 * only state is the fistLoadingItem flag, which starts false and is set from outside.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.priraria.steuerscan.db.relations.IDocumentWithFields

class DocumentLoadingViewHolder(
  itemView: View, private val context: Context,
  val parent: IDocumentListAdapter
) : RecyclerView.ViewHolder(itemView), IDocumentViewHolder,
  IDocumentLoadingViewHolder {

  override var fistLoadingItem: Boolean = false

  // Loading placeholders have no document data to show.
  override fun bindViews(item: IDocumentWithFields) {
  }
}
