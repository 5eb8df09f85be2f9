/*
 * Looks up an enum constant by exact name, returning null instead of throwing.
 */
package de.priraria.scanner.core.utils

inline fun <reified T : Enum<T>> valueOfOrNull(type: String): T? {
    return try {
        enumValueOf<T>(type)
    } catch (ignored: IllegalArgumentException) {
        null
    }
}
