package de.priraria.steuerscan.ui.controls.helper

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import de.priraria.steuerscan.ui.controls.IBuhlPinDialog

/**
 * Watches one field of a PIN entry that holds one digit per field; it moves focus forward and
 * hands a pasted six-digit PIN to the dialog.
 */
class BuhlPinTextWatcher(
    private val dialog: IBuhlPinDialog,
    private val editText: EditText,
    private val nextEditText: EditText?
) : TextWatcher {

    private var ignoreAfterDelete = false
    override fun afterTextChanged(s: Editable?) {
        val len = s?.length

        when (len) {
            0 -> ignoreAfterDelete
            // On the last field nextEditText is null, so focus stays.
            1, 2 -> nextEditText?.requestFocus()
            else -> {
                if (!ignoreAfterDelete) {
                    // The listener is detached around setText so the change does not re-enter
                    // afterTextChanged; take(1) keeps only the first character.
                    editText.removeTextChangedListener(this)
                    val value = s.toString().take(1)
                    editText.setText(value)
                    editText.addTextChangedListener(this)
                }
            }
        }

        // Keeps the cursor at the end so the next key appends.
        editText.setSelection(editText.text.length)

        dialog.validatePinChange()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        when (s?.trim()?.length) {
            2 -> {
                // Keeps only the newly inserted characters: "3" followed by typing "7" gives start
                // 1 and count 1, so "7".
                editText.removeTextChangedListener(this)
                // Dirty Trick: Make sure that the entered pin number is taken
                // as input, and not as a replacement for marked (selected) text
                val value = s.toString().substring(start, (start + count))
                editText.setText(value)
                editText.addTextChangedListener(this)
                ignoreAfterDelete = false
            }

            // Six characters in one field means the whole PIN was pasted.
            6 -> {
                val text = s.trim()
                val regexPin = Regex("(\\d{6})")
                if (regexPin.containsMatchIn(text)) {
                    // Stops afterTextChanged from cutting the pasted text to one character.
                    ignoreAfterDelete = true
                    // If the pin has been pasted, we give the control its new value
                    // Then the dialog is responsible for closing the dialog and returning
                    // the entered pin
                    dialog.pastePin(s.trim())
                }
            }
            // A paste into a field that already had a digit: "3" plus "123456" gives start 1 and
            // count 6, so "123456".
            7 -> {
                val textCombined = s.toString().substring(start, (start + count))
                val text = textCombined.trim()
                val regexPin = Regex("(\\d{6})")
                if (regexPin.containsMatchIn(text)) {
                    ignoreAfterDelete = true
                    // If the pin has been pasted, we give the control its new value
                    // Then the dialog is responsible for closing the dialog and returning
                    // the entered pin
                    dialog.pastePin(s.toString().substring(start, (start + count)).trim())
                }

            }
            else -> {
                // Any other length turns truncation back on.
                ignoreAfterDelete = false
            }

        }
    }

}
