package de.priraria.steuerscan.ui

/**
 * Lets a screen send the user back to the login.
 */
interface IRedirectToLogin {
    fun navigateToLogin(hideFingerprint: Boolean)
}
