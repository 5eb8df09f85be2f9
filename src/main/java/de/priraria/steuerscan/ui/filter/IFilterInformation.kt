/*
 * Contract for one selectable filter: a document test and its display text.
 */
package de.priraria.steuerscan.ui.filter

import de.priraria.steuerscan.db.relations.IDocumentWithFields

interface IFilterInformation {
    fun doesFilterIncludeDocument(document:IDocumentWithFields): Boolean
    fun getReadableValue(): String
}
