/*
 * Describes one selectable tax year. Equality and hash depend on yearValue alone, and the title
 * defaults to the year's decimal text when yearValue is zero or more.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

import java.io.Serializable

class TaxYearDescriptor(
    val yearValue: Int = -1,
    val title: String? = if (yearValue > -1) yearValue.toString() else "",
    val subTitle: String? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        val otherObject = other as? TaxYearDescriptor
        return otherObject != null && yearValue == otherObject.yearValue
    }

    override fun hashCode(): Int {
        return yearValue
    }
}
