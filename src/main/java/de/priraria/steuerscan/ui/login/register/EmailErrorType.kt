/*
 * Enumerates the email error states for registration, including NONE.
 */
package de.priraria.steuerscan.ui.login.register

enum class EmailErrorType {
    NONE,
    EMAIL_EMPTY,
    EMAIL_INVALID,
    EMAIL_BLOCKED,
    EMAIL_IN_USE
}
