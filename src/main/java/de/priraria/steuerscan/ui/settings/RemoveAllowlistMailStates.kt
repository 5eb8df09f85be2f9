/*
 * Defines three enum constants with no fields, methods or logic.
 */
package de.priraria.steuerscan.ui.settings

enum class RemoveAllowlistMailStates {
    GENERIC_ERROR,
    MAIN_ADDRESS,
    POSSIBLE
}
