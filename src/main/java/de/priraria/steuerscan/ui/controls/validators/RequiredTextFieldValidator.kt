/*
 * Only the empty string fails, with the localized required-field message; any other input, even a
 * single space, succeeds.
 */
package de.priraria.steuerscan.ui.controls.validators

import android.content.Context
import de.priraria.steuerscan.R

class RequiredTextFieldValidator (val context: Context) : ITextFieldValidator {
    override fun validate(input: String): ValidationResult {
        if (input.isEmpty()) {
            return ValidationResult.error(context.getString(R.string.error_field_required))
        } else {
            return ValidationResult.success()
        }
    }
}
