/*
 * Cleans, checks and parses user text. It keeps only letters and digits, tests an e-mail shape
 * with a regex, and parses dotted day-month-year dates.
 */
package de.priraria.steuerscan.extensions

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Pattern

fun String.getAlphanumericOnly(): String = buildString {
    for (char in this@getAlphanumericOnly) {
        when {
            // isLetter and isDigit are Unicode-aware, so umlauts and non-Latin digits are kept.
            char.isLetter() || char.isDigit() -> append(char)
        }
    }
}

fun String?.isEmailAddress(): Boolean = when {
    this == null -> false
    TextUtils.isEmpty(this) -> false
    else -> Pattern.compile("[a-zA-Z0-9.!#\$%&'*+/=?^_`|~-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matcher(this)
            .matches()
}

private val dateFormat = SimpleDateFormat("dd.MM.yyy")

/**
 * parse throws ParseException for text it cannot read. Because it is lenient by default,
 * 31.02.2020 rolls over to 02.03.2020.
 */
fun String?.toDate(): Date? = when {
    this == null || this.isBlank() -> null
    else -> dateFormat.parse(this)
}
