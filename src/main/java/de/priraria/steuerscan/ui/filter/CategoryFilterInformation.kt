/*
 * Filter criterion that keeps bill documents whose category id equals the first element of
 * categoryComponents, and shows the second element as its label.
 */
package de.priraria.steuerscan.ui.filter

import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import kotlin.Pair

class CategoryFilterInformation(
    val categoryComponents: Pair<Int, String>,
    var ancestorString: String? = null,
) :
    IFilterInformation {
    override fun getReadableValue() = categoryComponents.second

    /**
     * Non-bill documents, and bills whose fields or categoryId is null, give false. For example,
     * components (3, "Travel") include only bills with categoryId 3.
     */
    override fun doesFilterIncludeDocument(document: IDocumentWithFields): Boolean {
        return (document as? DocumentBill)?.fields?.categoryId?.let {
            (it == categoryComponents.first)
        } ?: false

    }

    /**
     * Equality and hashCode both cover categoryComponents and ancestorString. Two filters for the
     * same category with different ancestor strings are therefore distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CategoryFilterInformation

        if (categoryComponents != other.categoryComponents) return false
        if (ancestorString != other.ancestorString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryComponents.hashCode()
        result = 31 * result + (ancestorString?.hashCode() ?: 0)
        return result
    }
}
