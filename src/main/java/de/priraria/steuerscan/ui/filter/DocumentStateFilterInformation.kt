/*
 * Filter criterion that splits documents into approved and unapproved by their base status. Its
 * label comes from a string resource read through the stored context.
 */
package de.priraria.steuerscan.ui.filter

import android.content.Context
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.relations.IDocumentWithFields

class DocumentStateFilterInformation(
    val context: Context,
    val documentStateType: DocumentStateType
) : IFilterInformation {
    override fun getReadableValue(): String {
        // The when covers both enum values without an else, so adding a new state requires a new
        // branch here.
        return when(documentStateType) {
            DocumentStateType.UNAPPROVED -> context.getString(R.string.unapproved)
            DocumentStateType.APPROVED -> context.getString(R.string.approved)
        }
    }

    override fun doesFilterIncludeDocument(document: IDocumentWithFields): Boolean {
        // APPROVED matches only status PROCESSED, and UNAPPROVED matches every other status. The
        // two states together therefore place each document in exactly one of them.
        return (document.base.status == DocumentStatus.PROCESSED && documentStateType == DocumentStateType.APPROVED) || (document.base.status != DocumentStatus.PROCESSED && documentStateType == DocumentStateType.UNAPPROVED)
    }

    enum class DocumentStateType {
        UNAPPROVED,
        APPROVED
    }

    /**
     * Equality also compares the context. Two filters for the same state built with contexts that
     * are not equal are unequal and may hash apart.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DocumentStateFilterInformation

        if (context != other.context) return false
        if (documentStateType != other.documentStateType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + documentStateType.hashCode()
        return result
    }
}
