/*
 * Contract for one form row: its field, validation, verification state and focus clearing.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.view.inputmethod.InputMethodManager

interface IEditField {
    val currentField: EditFormField

    fun validate(): Boolean

    fun isVerified(): Boolean

    fun clearFocus(inputManager: InputMethodManager?)
}
