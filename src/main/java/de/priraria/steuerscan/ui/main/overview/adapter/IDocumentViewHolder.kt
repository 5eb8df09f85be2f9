/*
 * Single binding entry point that fills a row with one document.
 */
package de.priraria.steuerscan.ui.main.overview.adapter

import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IDocumentViewHolder {
    fun bindViews(item: IDocumentWithFields)
}
