/*
 * Holds a bill's fields in pairs, with each original value beside an altered copy. Every field
 * starts null except categoryName, which starts empty. prepareEdit copies amount into
 * amountToDisplay, which stays null until that call, so call it before reading amountToDisplay.
 */
package de.priraria.steuerscan.db.entities

import java.io.Serializable
import java.math.BigDecimal

data class DocumentFieldsBill(
    override val rowid: Int = 0,
    override val traceId: String?,

    // NON-ALTERED FIELDS

    var ownerName: String? = null,

    var description: String? = null,

    var amount: BigDecimal? = null,

    var currency: String? = null,

    var categoryId: Int? = null,

    var categorySuggestions: String? = null,

    var categoryName: String = "",

    var taxYear: String? = null,

    // ALTERED FIELDS

    var alteredOwnerName: String? = null,

    var alteredDescription: String? = null,

    var alteredAmount: BigDecimal? = null,

    var alteredCurrency: String? = null,

    var alteredCategoryId: Int? = null,

    var alteredCategoryName: String? = null,

    var alteredTaxYear: String? = null
) : IDocumentFields, Serializable {
    // set by prepareEdit()
    var amountToDisplay: BigDecimal? = null

    fun prepareEdit() {
        amountToDisplay = amount
    }

    /**
     * Reads only alteredTaxYear and ignores taxYear. For example, "2021" gives [2021], while null
     * or "20x1" gives null.
     */
    fun getTaxYearAsListList(): List<Int>? {
        return alteredTaxYear?.toIntOrNull()?.let { listOf(it) }
    }
}
