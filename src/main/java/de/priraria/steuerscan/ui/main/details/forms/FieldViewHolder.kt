/*
 * Binds one form row of a document's detail form to a RecyclerView item and reports its edits to
 * the owning FormFieldAdapter. bindViews must run first: it stores the field, fills the text, and
 * for editable rows attaches the focus listener, input filters and text watchers. The verify,
 * clear and error states share one status icon slot, so each show method first hides the others
 * and rewires the icon's click listener. Every write to valueAlteredByUser asks the adapter to
 * recheck verification, and isVerified reads that flag.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.text.InputType
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.ui.controls.editTextFilterEmoji
import de.priraria.steuerscan.ui.controls.editTextMaxChar

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

abstract class FieldViewHolder(itemView: View, val parent: FormFieldAdapter)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bindViews; reading currentField or writing alteredValue before the first bind throws
     * because this lateinit is still unset.
     */
    lateinit var field: EditFormField
    /**
     * The setter forwards the new value to the adapter before storing it; for the amount field,
     * callers set valueAlteredByUser first so the value is not dropped.
     */
    var alteredValue: String? = null
        set(value) {
            // amount changes are only forwarded once the user has edited the field
            if (currentField.config.fieldToEdit != DocumentEditField.AMOUNT || valueAlteredByUser) {
                parent.handleFieldChanged(value, currentField.config.fieldToEdit)
            }
            field = value
        }
    var initialValue: Any? = null
    /**
     * True when the configured value was non-null at bind time; with verify mode it decides
     * whether the row needs verifying.
     */
    internal var valueDetected = false
    private var isVerifyModeActive: Boolean = false


    private val layoutField: TextInputLayout = itemView.findViewById(R.id.fieldLayout)
    var editTextField: TextInputEditText = itemView.findViewById(R.id.editText)
    private val rightLinkArrowWrapper: RelativeLayout = itemView.findViewById(R.id.linkArrow)
    internal var statusIconWrapper: RelativeLayout = itemView.findViewById(R.id.badge)
    internal var statusIconImage: ImageView = itemView.findViewById(R.id.button)
    internal val rowWrap: ConstraintLayout = itemView.findViewById(R.id.rowWrap)

    private var overrideValue: String? = null

    val currentField: EditFormField
        get() = this.field

    /**
     * The setter notifies the adapter on every write, even when the value does not change.
     */
    var valueAlteredByUser = false
        set(value) {
            field = value
            parent.checkAllVerifyFieldsVerifiedChanged()
        }

    fun bindViews(field: EditFormField, overrideValue: String?, isVerifyMode: Boolean) {
        this.field = field
        this.valueDetected = field.config.value != null
        initialValue = field.config.value
        this.overrideValue = overrideValue
        this.isVerifyModeActive = isVerifyMode
        // The text is filled before setIsEditable runs, so the counter check there sees the bound
        // text length.
        setInitialState()
        setIsEditable(field.config.isEditable)

        rowWrap.setOnClickListener {
            parent.clearFocusOnAllFields()
        }
    }


    open fun setInitialState() {
        editTextField.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT

        layoutField.hint = ViewHolderHelper.processLabelText(currentField.config.title, currentField.config.isRequired)
        editTextField.contentDescription = currentField.config.title
        // Example: an override of "12,00" wins over a configured "10,00"; with neither, the field
        // shows an empty string.
        val textToDisplay = overrideValue ?: field.config.value ?: getEmptyTextString()

        editTextField.setText(textToDisplay)

        if (valueDetected && (isVerifyModeActive)) {
            showVerifyIcon()
        } else {
            hideStatusIcon()
        }
    }

    /**
     * Returns false only when verify mode is on, a value was detected, and the user has not yet
     * altered or validated the field.
     */
    fun isVerified(): Boolean {
        if (!isVerifyModeActive) {
            return true
        }

        if (!valueDetected) {
            return true
        }

        return valueAlteredByUser
    }


    private fun setIsEditable(isEditable: Boolean) {
        // Read-only rows get no focus listener, filters or watchers from this method.
        if (!isEditable) {
            editTextField.isFocusable = false
            editTextField.isLongClickable = false
        } else {
            activateOnFocusChangeListener()
            // The existing filters are kept, and the emoji filter is appended, plus the character
            // cap for TEXT fields.
            val filters = editTextField.filters.toMutableList()
            filters.add(editTextFilterEmoji)
            if (field.config.type == EditFieldType.TEXT) {
                layoutField.counterMaxLength = MAX_CHARS
                filters.add(editTextMaxChar)
                setCounterEnabled(editTextField.text?.length)
            }
            editTextField.filters = filters.toTypedArray()
            ViewHolderHelper.setupTextChangedClearWatcher(this,editTextField)
            ViewHolderHelper.setupTextChangedValueWatcher(this,editTextField)
        }
    }


    private fun activateOnFocusChangeListener() {
        editTextField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideStatusIcon()
                validate()

                if (currentField.config.fieldToEdit == DocumentEditField.AMOUNT) {
                    if (alteredValue.isNullOrBlank()) {
                        return@setOnFocusChangeListener
                    }

                    // The formatter uses German separators regardless of locale, so "1234,5"
                    // becomes "1.234,50", and removing the dots gives "1234,50". Integer parts
                    // longer than seven digits lose their leading digits.
                    val formatter = DecimalFormat()
                    formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.GERMANY)
                    formatter.maximumIntegerDigits = MAX_INTERGER_NUMBERS
                    formatter.maximumFractionDigits = DECIMAL_NUMBERS
                    formatter.minimumFractionDigits = DECIMAL_NUMBERS

                    // Commas become points so BigDecimal can parse, and the sign is dropped, so
                    // "-12,3" is shown as "12,30". Text that cannot be parsed, such as "1,2,3",
                    // gives null and leaves the field unchanged.
                    val amount = alteredValue?.replace(",", ".")?.toBigDecimalOrNull()?.abs()
                    if (amount != null) {
                        val amountStr = formatter.format(alteredValue?.replace(",", ".")?.toBigDecimal()?.abs())
                        val amountStrFormatted = amountStr?.replace(".", "")
                        editTextField.setText(amountStrFormatted)

                        // The cast requires the adapter's altered document to be a DocumentBill;
                        // the amount is stored with a point separator, so "12,30" becomes 12.30.
                        val doc = parent.alteredDocument as DocumentBill
                        doc.fields?.amountToDisplay = amountStrFormatted?.replace(",", ".")?.toBigDecimal()?.abs()
                    }
                }
            } else {
                // On gaining focus, the clear icon appears only if the field already holds text.
                if (editTextField.text.toString().isNotEmpty()) {
                    activateClearIcon()
                }
            }
        }
    }

    fun setCounterEnabled(counterChar: Int?) {
        if (field.config.type == EditFieldType.TEXT) {
            val chars = counterChar ?: 0
            // The counter shows only past 245 characters: 245 keeps it hidden, 246 shows it.
            layoutField.isCounterEnabled = chars > 245
        }
    }

    fun validate(): Boolean {
        // Any validation counts as a user change and so triggers the adapter's verify recheck.
        valueAlteredByUser = true
        return ViewHolderHelper.validateField(parent.context,this,currentField.config,editTextField.text.toString())
    }

    private fun getEmptyTextString(): String {
        return ""
    }

    fun activateRightLinkArrow() {
        rightLinkArrowWrapper.visibility = View.VISIBLE
        rightLinkArrowWrapper.setOnClickListener {
            parent.onLinkClicked(field)

        }
    }

    /**
     * The error and verify states are removed first because all three share one icon slot.
     */
    fun activateClearIcon() {
        removeError()
        removeVerifyIcon()
        showStatusIconWithImage(R.drawable.ic_clear_xs)
        statusIconImage.setOnClickListener {
            editTextField.setText("")
            // Set before alteredValue so that, for the amount field, the setter forwards the
            // cleared null value to the adapter.
            valueAlteredByUser = true
            alteredValue = null
        }
    }

    fun deactivateClearIcon() {
        hideStatusIcon()
        statusIconImage.setOnClickListener {}
    }

    open fun removeError() {
        layoutField.error = null
        layoutField.isErrorEnabled = false
        hideStatusIcon()
        statusIconImage.setOnClickListener {}
    }

    open fun showError(message: String?) {
        // Showing the message already displayed changes nothing; a new message resets the error,
        // clear and verify states before the error icon takes the slot.
        if (message != layoutField.error) {
            layoutField.error = null
            layoutField.isErrorEnabled = false
            deactivateClearIcon()
            removeVerifyIcon()
            layoutField.isErrorEnabled = true
            layoutField.error = message
            layoutField.errorIconDrawable = null
            showStatusIconWithImage(R.drawable.ic_error_xs)
            statusIconImage.setOnClickListener {
                parent.onLinkClicked(field)
            }
        }
    }

    open fun showVerifyIcon() {
        deactivateClearIcon()
        removeError()
        showStatusIconWithImage(R.drawable.ic_pruefen_s)
        statusIconImage.setOnClickListener {
            parent.onLinkClicked(field)
        }
    }

    open fun removeVerifyIcon() {
        // Leaves verify mode for the rest of this bind, so isVerified then returns true.
        isVerifyModeActive = false
        hideStatusIcon()
        statusIconImage.setOnClickListener {}
    }

    private fun showStatusIconWithImage(imageId: Int) {
        statusIconWrapper.visibility = View.VISIBLE
        statusIconImage.visibility = View.VISIBLE
        statusIconImage.setImageResource(imageId)
    }

    open fun hideStatusIcon() {
        // INVISIBLE keeps the icon's space in the layout; the link row overrides this with GONE.
        statusIconWrapper.visibility = View.INVISIBLE
        statusIconImage.visibility = View.INVISIBLE
        statusIconImage.setImageResource(android.R.color.transparent)
        statusIconImage.setOnClickListener {}
    }

    fun clearFocus(inputManager: InputMethodManager?) {
        editTextField.clearFocus()
        // With no input manager only the focus is cleared, and the keyboard is left as it is.
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(editTextField.windowToken, 0)
        }
    }
}
