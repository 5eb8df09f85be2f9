/*
 * Callback that receives the form field whose link was tapped.
 */
package de.priraria.steuerscan.ui.main.details.forms

interface IOnLinkClickedListener {
    fun onLinkClicked(formField: EditFormField)
}
