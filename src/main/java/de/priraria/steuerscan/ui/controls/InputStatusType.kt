/*
 * Enumerates three input states (error, warning, clear) and is marked deprecated.
 */
package de.priraria.steuerscan.ui.controls

@Deprecated(
    """Use native text inputs for login and password recovery. Then this can be removed"""
)
enum class InputStatusType {
    ERROR,
    WARNING,
    CLEAR
}
