package de.priraria.steuerscan.ui.main.details.forms

import android.content.Context
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.controls.validators.TaxYearFieldValidator

/**
 * Field logic the form's view holders share: label text, text watchers and validation.
 */
object ViewHolderHelper {
    private var textClearWatcherEnabled = true

    fun setTextClearWatcherEnabled(enabled: Boolean) {
        textClearWatcherEnabled = enabled
    }

    /**
     * Required fields get a trailing asterisk.
     */
    fun processLabelText(title: String, isRequired: Boolean): String =
        if (isRequired) "$title*" else title

    /**
     * While the field has focus, the clear icon shows for non-empty text.
     */
    fun setupTextChangedClearWatcher(holder: FieldViewHolder, editText: EditText) {
        editText.doAfterTextChanged { text ->
            if (textClearWatcherEnabled && editText.hasFocus()) {
                if (text.isNullOrEmpty()) holder.deactivateClearIcon() else holder.activateClearIcon()
            }
        }
    }

    /**
     * Typed text becomes the holder's altered value; an amount keeps its minus sign.
     */
    fun setupTextChangedValueWatcher(holder: FieldViewHolder, editText: EditText) {
        editText.doAfterTextChanged { text ->
            holder.setCounterEnabled(text?.length)
            if (editText.hasFocus()) {
                holder.valueAlteredByUser = true
            }
            val sign = if (holder.currentField.config.fieldToEdit == DocumentEditField.AMOUNT &&
                holder.alteredValue?.startsWith("-") == true) "-" else ""
            holder.alteredValue = sign + text.toString()
        }
    }

    /**
     * Shows the field's error and returns false for an empty required field, an amount that
     * does not parse or a tax year that is not one.
     */
    fun validateField(context: Context, holder: FieldViewHolder, config: EditFormFieldConfig, text: String): Boolean {
        val message = when {
            config.isRequired && text.isBlank() -> context.getString(R.string.error_field_required)
            text.isBlank() -> null
            config.fieldToEdit == DocumentEditField.AMOUNT && text.trim().replace(",", ".").toBigDecimalOrNull() == null ->
                context.getString(R.string.error_invalid_amount)
            config.fieldToEdit == DocumentEditField.TAX_YEAR && TaxYearFieldValidator(context).validate(text).message != null ->
                context.getString(R.string.error_invalid_tax_year)
            else -> null
        }
        if (message != null) {
            holder.showError(message)
            return false
        }
        holder.removeError()
        return true
    }
}
