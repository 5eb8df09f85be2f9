package de.priraria.steuerscan.ui

/**
 * Lets the implementer tell whether the user just logged out.
 */
interface IDidLogoutHandler {
    /**
     * True when the user has just logged out, false otherwise.
     */
    fun didLogout(): Boolean
}
