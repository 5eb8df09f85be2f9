/*
 * Configures a form row for money amounts with a numeric keyboard, a decimal digits filter and a
 * key listener that admits digits, comma and period. The sign is kept out of the text field: on
 * load a leading minus is stripped from the shown text. The public prefix methods set alteredValue
 * signed or unsigned and mark the value as changed by the user. The private variants, used only on
 * load, leave that flag false.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.os.Build
import android.provider.Settings
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import de.priraria.steuerscan.ui.controls.helper.DecimalDigitsFilter

class AmountFieldViewHolder(itemView: View,
                            parentAdapter: FormFieldAdapter): FieldViewHolder(itemView, parentAdapter),
                                                              IEditField {
    override fun setInitialState() {
        // Set before the superclass setup runs; any configured text other than an empty string
        // counts as detected.
        valueDetected = (field.config.value != "")
        super.setInitialState()
        setSpecificAmountAttributes()
        // A loaded "-12,50" is shown as "12,50"; both branches leave alteredValue unsigned and
        // valueAlteredByUser false.
        if (!editTextField.text.toString().isNullOrBlank() && editTextField.text.toString().contains("-")) {
            if (!editTextField.text.toString().isNullOrBlank()) {
                editTextField.setText(editTextField.text.toString().replace("-", ""))
            }
            changeAmountToNegativePrefixWithoutAlteredByUserFlag()
        } else {
            changeAmountToPositvePrefixWithoutAlteredByUserFlag()
        }
    }

    private fun setSpecificAmountAttributes() {
        editTextField.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        // The decimal filter is appended, so any filters set earlier keep working.
        editTextField.filters = editTextField.filters.toMutableList().also {
            it.add(DecimalDigitsFilter(MAX_INTERGER_NUMBERS, DECIMAL_NUMBERS))
        }.toTypedArray()
        @Suppress("DEPRECATION")
        editTextField.keyListener = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val activeKeyboard = Settings.Secure.getString(parent.context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            if (activeKeyboard.contains("SamsungKeypad")) DigitsKeyListener.getInstance(true, true) else DigitsKeyListener.getInstance("0123456789,.")
        } else {
            DigitsKeyListener.getInstance("0123456789,.")
        }
    }

    private fun changeAmountToPositvePrefixWithoutAlteredByUserFlag() {
        if (!editTextField.isFocused) {
            ViewHolderHelper.setTextClearWatcherEnabled(false)
        }
        ViewHolderHelper.setTextClearWatcherEnabled(true)
        valueAlteredByUser = false
        alteredValue = editTextField.text.toString().replace("-", "")
    }

    /**
     * Change the amount of selected document to income (positive)
     * We needs to set flag ViewHolderHelper.setTextClearWatcherEnabled(false) before.
     * After that we back to ViewHolderHelper.setTextClearWatcherEnabled(true)
     */
    fun changeAmountToPositivePrefix() {
        if (!editTextField.isFocused) {
            ViewHolderHelper.setTextClearWatcherEnabled(false)
        }
        ViewHolderHelper.setTextClearWatcherEnabled(true)
        valueAlteredByUser = true
        alteredValue = editTextField.text.toString().replace("-", "")
    }

    private fun changeAmountToNegativePrefixWithoutAlteredByUserFlag() {
        if (!editTextField.isFocused) {
            ViewHolderHelper.setTextClearWatcherEnabled(false)
        }
        ViewHolderHelper.setTextClearWatcherEnabled(true)
        valueAlteredByUser = false
        alteredValue = editTextField.text.toString().replace("-", "")
    }

    /**
     * Change the amount of selected document to outgo (negative prefix: -)
     * We needs to set flag ViewHolderHelper.setTextClearWatcherEnabled(false) before.
     * After that we back to ViewHolderHelper.setTextClearWatcherEnabled(true)
     */
    fun changeAmountToNegativePrefix() {
        if (!editTextField.isFocused) {
            ViewHolderHelper.setTextClearWatcherEnabled(false)
        }
        ViewHolderHelper.setTextClearWatcherEnabled(true)
        valueAlteredByUser = true
        // Prepends the minus to the shown text, so "12,50" becomes "-12,50"; the positive variant
        // strips it again.
        alteredValue = "-" + editTextField.text
    }
}
