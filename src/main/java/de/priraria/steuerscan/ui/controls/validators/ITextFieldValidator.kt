/*
 * Validators here share this contract: each turns an input string into a ValidationResult.
 */
package de.priraria.steuerscan.ui.controls.validators

interface ITextFieldValidator {
    fun validate(input: String): ValidationResult
}
