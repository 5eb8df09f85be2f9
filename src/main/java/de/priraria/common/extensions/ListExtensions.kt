/*
 * Small list helpers: appending under a size cap, joining nullable lists while skipping nulls, and
 * pulling a URL-decoded value out of the first "key=value;…" string that matches a prefix.
 */
package de.priraria.common.extensions

import java.io.UnsupportedEncodingException

fun <T> MutableList<T>.addAllUpToMaximum(maxSize: Int, listToAdd: List<T>?): MutableList<T> {
    listToAdd?.let {
        if (this.size + it.size > maxSize) {
            // With size 3, max 5 and 4 items, only the first 2 are added; a list already at or
            // above max gets none.
            this.addAll(it.subList(0, (maxSize - this.size).coerceAtLeast(0)))
        } else {
            this.addAll(it)
        }
    }
    return this
}

fun <T> concatenate(vararg lists: List<T>?): List<T> {
    return mutableListOf<T>().also { result ->
        for (list in lists) {
            list?.let {
                result.addAll(list)
            }
        }
    }
}

@Throws(UnsupportedEncodingException::class)
fun List<String>.findJson(startsWith: String): String? {
    return this
        .firstOrNull { it.startsWith(startsWith) }
        ?.substringAfter("$startsWith=")
        ?.substringBefore(";")
        ?.decode()
}
