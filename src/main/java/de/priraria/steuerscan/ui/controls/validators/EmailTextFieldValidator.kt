/*
 * Checks a string as an email address and returns success or an error whose text is a localized
 * string from the given context.
 */
package de.priraria.steuerscan.ui.controls.validators

import android.content.Context
import de.priraria.steuerscan.R
import java.util.regex.Pattern

class EmailTextFieldValidator(val context: Context, private val isEmptyValid: Boolean = true):
    ITextFieldValidator {
    override fun validate(input: String): ValidationResult {
        // Empty input never reaches the pattern: with isEmptyValid at its default true it
        // succeeds, otherwise it fails with the no-mail message.
        if(input.isEmpty())
        {
            return if(isEmptyValid) ValidationResult.success() else ValidationResult.error(
                context.getString(R.string.register_noMail_alert_message))
        }
        else if(!Pattern.compile("[a-zA-Z0-9.!#\$%&'*+/=?^_`|~-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}", Pattern.CASE_INSENSITIVE).matcher(input).matches()) {
            // matches() needs the whole input to fit the pattern, so a leading or trailing space
            // also lands here.
            return ValidationResult.error(context.getString(R.string.error_no_valid_mail))
        }
        return ValidationResult.success()
    }
}
