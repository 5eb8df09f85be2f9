/*
 * The three outcome states carried in ValidationResult.status.
 */
package de.priraria.steuerscan.ui.controls.validators

enum class ValidationStatus {
    VALID,
    ERROR,
    EMPTY
}
