/*
 * String helpers for masking, SHA-256 hex hashing, nullable UTF-8 URL decoding and adding a ".pdf"
 * suffix.
 */
package de.priraria.common.extensions

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.security.MessageDigest

fun String.replaceCharactersWithAsterisk(): String {
    var replacedString = this
    // Every character other than '*' is replaced everywhere, so "ab1" becomes "***", always the
    // same length.
    for (c in this) {
        if (c.toString() == "*") {
            continue // Umschreibung für "Nicht ersetzen".
        }

        replacedString = replacedString.replace(c.toString(), "*")
    }
    return replacedString
}

val String.sha256: String
    get() = MessageDigest
        .getInstance("SHA256")
        .digest(this.toByteArray())
        .fold("", { str, it -> str + "%02x".format(it) })

@Throws(UnsupportedEncodingException::class)
fun String?.decode(): String? {
    this ?: return null
    return URLDecoder.decode(this, "utf-8")
}

fun String.addPdfExtensionIfNecessary(): String {
    // The check is case-sensitive, so "scan.PDF" becomes "scan.PDF.pdf".
    return if (!this.endsWith(".pdf")) {
        "$this.pdf"
    } else {
        this
    }
}
