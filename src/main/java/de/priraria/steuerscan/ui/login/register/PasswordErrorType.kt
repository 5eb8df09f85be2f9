/*
 * Enumerates the password error states for registration, including NONE.
 */
package de.priraria.steuerscan.ui.login.register

enum class PasswordErrorType {
    NONE,
    PASSWORD_EMPTY,
    PASSWORD_INVALID,
    PASSWORD_NO_MATCH
}
