/*
 * Formats nullable BigDecimal amounts in German style: one version with a euro sign for display,
 * and one plain version without grouping dots.
 */
package de.priraria.steuerscan.extensions

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Null gives ",- €". Otherwise 1234.5 becomes "1.234,50 €".
 */
fun BigDecimal?.toStringGermanLocaleWithEuro() : String = when {
    this == null -> ",- €"
    else -> DecimalFormat("#,##0.00 €", DecimalFormatSymbols(Locale.GERMANY)).format(this)
}

/**
 * Empty string for null; otherwise the German format, always two decimals, with every
 * "." removed.
 */
fun BigDecimal?.getGermanBigDecimalString(): String {
    val format = DecimalFormat().apply {
        decimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)
        // Digits above the seventh integer place are cut off. For example, 12345678.9 formats as
        // "2.345.678,90" and then becomes "2345678,90".
        maximumIntegerDigits = 7
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    return if (this == null) {
        ""
    } else {
        format.format(this)?.replace(".", "") ?: ""
    }
}
