/*
 * Declares three PIN dialog operations: pasting a PIN, reporting a wrong entry and validating a
 * change.
 */
package de.priraria.steuerscan.ui.controls

interface IBuhlPinDialog {
    fun pastePin(pin: CharSequence)

    fun wrongPinWasEntered(waitingSeconds: Int = 0)

    fun validatePinChange()
}
