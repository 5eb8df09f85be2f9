package de.priraria.scanner.core.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

const val MIN_LENGTH_OF_TEXT: Int = 1

/**
 * Converts an HTML string to [Spanned]
 */
fun String.fromHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
        this,
        Html.FROM_HTML_MODE_LEGACY
    ) else Html.fromHtml(this)

/**
 * @return the list of words of the string Words separated by whitespaces.
 * XML tags are not ignored.
 */
fun String.getWords(): List<String> =
    this.trim().replace(
        "[^\\w\\d\\s]".toRegex(),
        ""
    ).split("\\s".toRegex())

/**
 * The length filter drops the empty entries, so "" counts 0.
 */
fun String.countWords(): Int = getWords().filter { word -> word.length >= MIN_LENGTH_OF_TEXT }.size

fun String.hasValidWord(): Boolean = getWords().any { word -> word.length >= MIN_LENGTH_OF_TEXT }

fun List<String>.countWords(): Int = this.filter { word -> word.length >= MIN_LENGTH_OF_TEXT }.size

fun List<String>.hasValidWord(): Boolean = this.any { word -> word.length >= MIN_LENGTH_OF_TEXT }
