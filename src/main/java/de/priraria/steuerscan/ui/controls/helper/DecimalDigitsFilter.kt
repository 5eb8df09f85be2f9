package de.priraria.steuerscan.ui.controls.helper

import android.text.InputFilter
import android.text.Spanned

/// Handles the input of a decimal value
class DecimalDigitsFilter(private val integerDigits: Int, private val decimalDigits : Int) :
    InputFilter {

    /**
     * With integerDigits 5 and decimalDigits 2, "12345", "12,5" and "1." pass, but "123456" and
     * "1,234" do not.
     */
    private val integerRegex =
        "^\\d{0,$integerDigits}$"  // Regex for the part of the number before the decimal separator
    private val decimalRegex =
        "^\\d{0,$integerDigits}[.,]\\d{0,$decimalDigits}$" // Regex for the decimal number

    private val regex = Regex("$integerRegex|$decimalRegex")

    /**
     * Characters other than digits, '.' and ',' are removed before matching, so they never cause a
     * rejection.
     */
    private val nonNumberCharRegex = Regex("[^\\d.,]")
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        // Checks the whole text as it would read after the edit, not just the inserted characters.
        val modifiedText =
            dest.replaceRange(dstart, dend, source)   // Insert the new character into the complete text

        // Remove all non numeric characters before validating
        val clearedText = modifiedText.replace(nonNumberCharRegex, "");

        //Check if the resulting text matches one of the given Regex
        if (clearedText.contains(regex)) {
            return null;    // If it is a valid number the input is not filter
        }
        // Returning "" drops the insertion and leaves dest unchanged; null keeps source as typed.
        return ""   //Otherwise the input is completely discarded
    }

}
