/*
 * Declares one call asking the implementer to hide the keyboard.
 */
package de.priraria.steuerscan.ui

interface IKeyboardOwner {
    fun hideKeyboard()
}
