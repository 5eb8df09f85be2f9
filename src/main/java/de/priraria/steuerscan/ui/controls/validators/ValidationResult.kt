/*
 * Immutable outcome that can only be built through the factories. As a result, message is non-null
 * exactly when status is ERROR, and VALID and EMPTY carry null.
 */
package de.priraria.steuerscan.ui.controls.validators

class ValidationResult private constructor(val status: ValidationStatus, val message: String?) {
    companion object{
        fun success(): ValidationResult {
            return ValidationResult(
                ValidationStatus.VALID, null
            )
        }

        fun error(msg: String): ValidationResult{
            return  ValidationResult(
                ValidationStatus.ERROR, msg
            )
        }

        fun empty(): ValidationResult {
            return ValidationResult(
                ValidationStatus.EMPTY, null
            )
        }
    }
}
