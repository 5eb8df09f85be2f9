/*
 * Scales sizes by 1024 squared. sizeInMB truncates, turns positive values under 1 MB into 1, and
 * returns 0 for non-positive values.
 */
package de.priraria.scanner.core.utils

fun Long.sizeInBytes(): Long {
    val bytes = this * 1024.0 * 1024.0 // size as byte
    return when {
        bytes <= 0 -> 0
        bytes < 1 -> 1
        else -> bytes.toLong()
    }
}

fun Long.sizeInMB(): Long {
    val mb = this / 1024.0 / 1024.0 // size as MB
    return when {
        mb <= 0 -> 0
        mb < 1 -> 1
        else -> mb.toLong()
    }
}
