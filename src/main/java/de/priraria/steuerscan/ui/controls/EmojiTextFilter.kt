package de.priraria.steuerscan.ui.controls

import android.text.InputFilter

/**
 * Drops emoji from typed or pasted text and keeps every other character, so "Taxi 🚕" becomes
 * "Taxi ". Emoji are the code points of the pictograph blocks, the symbol and dingbat blocks, and
 * the joiner and presentation selector that glue them together.
 */
val editTextFilterEmoji: InputFilter = InputFilter { source, start, end, _, _, _ ->
    val input = source.subSequence(start, end).toString()
    val kept = StringBuilder()
    input.codePoints().forEach { if (!isEmoji(it)) kept.appendCodePoint(it) }
    // Returning null keeps the new text as is
    if (kept.length == input.length) null else kept.toString()
}

private fun isEmoji(codePoint: Int): Boolean =
    codePoint in 0x1F000..0x1FAFF || codePoint in 0x2600..0x27BF || codePoint == 0x200D || codePoint == 0xFE0F
