/*
 * Callback that passes the tapped form field on from an adapter.
 */
package de.priraria.steuerscan.ui.main.details.forms

interface IOnAdapterLinkClickedListener {
    fun onAdapterLinkClicked(formField: EditFormField)
}
