package de.priraria.steuerscan.ui.settings

/**
 * Outcome of checking a mail address before it is added to the allowlist; only POSSIBLE lets the
 * address be added.
 */
enum class AddAllowlistMailStates {
    GENERIC_ERROR,
    /**
     * The mail address is invalid.
     */
    INVALID_ADDRESS,
    /**
     * The mail address has been already added.
     */
    ADDRESS_ALREADY_ADDED,

    /**
     * The mail address is valid and can be added.
     */
    POSSIBLE
}
