package de.priraria.steuerscan.ui.controls

import android.text.InputFilter
import de.priraria.steuerscan.ui.main.details.forms.MAX_CHARS

val editTextMaxChar: InputFilter get() {
    return InputFilter { source, start, end, dest, dstart, dend ->

        // Do not allow more than 255 characters
        val maxLen = MAX_CHARS

        // [dstart, dend] : Range in dest which is going to be replaced with the new text
        // It will be kept as is, but need to take into account for length of the remaining result
        val oldLengthNotReplaced = dest.length - (dend - dstart)
        // For example, with dest at 250 characters and 2 of them replaced, 248 stay and 7 may be
        // added. Once the kept text holds 255 or more, nothing is added.
        val remainingLength = (maxLen - oldLengthNotReplaced).coerceAtLeast(0)

        // Input that is too long is cut to its first remainingLength characters, so a 10-character
        // paste becomes 7.
        return@InputFilter if (remainingLength < end - start && remainingLength >= 0 && start >= 0) {
            if (remainingLength == 0) {
                ""
            } else {
                // range = [start, end]
                source.subSequence(start, start + remainingLength)
            }
        } else {
            // Returning null keeps the new text as is
            null
        }
    }
}
