/*
 * Accepts a tax year field when it parses as an integer or equals the localized all-years title.
 * Both failure cases reuse the required-field message. The companion helpers check raw strings
 * without needing a context.
 */
package de.priraria.steuerscan.ui.controls.validators

import android.content.Context
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository

class TaxYearFieldValidator (val context: Context?) : ITextFieldValidator {

    companion object {

        fun validYearValueIsInt(input: String?): Boolean {
            return input?.toIntOrNull() != null
        }

        /**
         * Returns true for 1900 to 2016, for TaxYearRepository.maxValidYear+1 to 3000, or for 0.
         * For example, 1899, 3001, null and non-numeric text all give false.
         */
        fun validYearValueOutsideRange(input: String?): Boolean{
            if (input?.toIntOrNull() in 1900..2016) {
                return true
            } else if (input?.toIntOrNull() in (TaxYearRepository.maxValidYear+ 1)..3000) {
                return true
            } else if (input?.toIntOrNull() == 0) {
                return true
            } else {
                return false
            }

        }

    }

    override fun validate(input: String): ValidationResult {

        val result = when {
            // With a null context the error message falls back to an empty string.
            input.isEmpty() -> ValidationResult.error(context?.getString(R.string.error_field_required) ?: "")
            !validTaxYearValue(input) ->  ValidationResult.error(context?.getString(R.string.error_field_required) ?: "")
            else -> ValidationResult.success()
        }
        return result
    }

    private fun validTaxYearValue(input: String): Boolean {
        // No range check happens here, so "1850" passes. A null context makes the title comparison
        // false.
        return validYearValueIsInt(input) || input == context?.getString(R.string.tax_year_all_title)
    }
}
