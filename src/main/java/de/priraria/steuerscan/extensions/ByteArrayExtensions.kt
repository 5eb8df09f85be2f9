/*
 * Renders bytes as uppercase hexadecimal, two characters per byte; for example, byte -1 gives
 * "FF".
 */
package de.priraria.steuerscan.extensions

fun ByteArray.toHex(): String = buildString {
    val hexChars = "0123456789ABCDEF".toCharArray()
    for (b in this@toHex) {
        append(hexChars[(b.toInt() and 0xF0) shr 4])
        append(hexChars[b.toInt() and 0x0F])
    }
}
